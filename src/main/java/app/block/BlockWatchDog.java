/*
 * Detects main-thread stalls from a worker thread. checkRunnable posts tickRunnable to the main
 * looper, sleeps for blockInterval, and then checks whether the tick ran. A missing tick means the
 * main thread is blocked: the first miss of a stall calls BlockPacker.zipAsync, and every miss
 * calls onBlockStart. A tick ends the stall, reports onBlockEnd when the stall lasted at least
 * blockInterval, and resets the state. The check reposts itself every blockInterval once
 * startWatch runs.
 */
package app.block;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BlockWatchDog {

    private static final int INITIAL_STATE = 0;
    public static final int DEFAULT_BLOCK_INTERVAL = 200;
    private static final String TAG = "BlockWatchDog";
    /**
     * recordTick increments this on the main thread and the worker resets it; volatile lets the
     * worker see the change.
     */
    private volatile int tickCount = INITIAL_STATE;
    private int blockInterval = DEFAULT_BLOCK_INTERVAL;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread workerThread = new HandlerThread("Viva-WatchDogThread");


    private volatile long blockStartTime = -1L;
    private volatile long lastTickTime = -1L;
    private volatile boolean blocked = false;

    private BlockListener blockListener;

    private Handler workHandler;

    private Runnable tickRunnable = () -> recordTick();

    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if (mainHandler == null){
                return;
            }
            // Set only when unset, so it marks the first check of a possible stall and keeps that
            // value through repeated misses.
            if (blockStartTime <= 0) {
                blockStartTime = System.currentTimeMillis();
            }
            //发一个消息给主线程，看主线程是否执行
            mainHandler.post(tickRunnable);
            try {
                Thread.sleep(blockInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (tickCount == 0) {
                //主线程阻塞
                if (!blocked) {
                    //开始卡顿时，记录堆栈
                    BlockPacker.getInstance().zipAsync();
                }
                if (blockListener != null) {
                    blockListener.onBlockStart();
                }
                blocked = true;
            } else {
                tickCount = INITIAL_STATE;
                blocked = false;
                if (blockListener != null) {
                    if (lastTickTime > 0) {
                        // Measured from the first check to the last tick. With a start of 1000 and
                        // a tick at 1900, the duration is 900 and is reported. A tick only 1 ms
                        // after the post gives 1, which is below 200, so nothing is reported.
                        int duration = (int) (lastTickTime - blockStartTime);
                        if (duration >= blockInterval) {
                            blockListener.onBlockEnd(duration);
                        }
                    }

                }
                //重置
                blockStartTime = -1L;
                lastTickTime = -1L;
            }
            workHandler.postDelayed(checkRunnable,
                    blockInterval);
        }
    };

    public BlockWatchDog(BlockListener listener) {
        blockListener = listener;
    }

    public BlockWatchDog(BlockListener listener, int blockInterval) {
        blockListener = listener;
        // Only intervals above the 200 ms default take effect.
        if (blockInterval > DEFAULT_BLOCK_INTERVAL) {
            this.blockInterval = blockInterval;
        }
    }

    private void recordTick() {
        lastTickTime = System.currentTimeMillis();
        tickCount++;
    }

    /**
     * Must be called only once, because starting the HandlerThread a second time throws
     * IllegalThreadStateException.
     */
    public void startWatch() {
        workerThread.start();
        workHandler = new Handler(workerThread.getLooper());
        //执行rundnable
        workHandler.postDelayed(checkRunnable, blockInterval);
    }
}
