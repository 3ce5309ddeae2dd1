/*
 * Takes repeated snapshots of the main thread's stack on its own maximum-priority HandlerThread
 * and passes each one to EventLogManager. The constructor starts the thread and posts the first
 * MSG_COLLECT message. CollectorHandler answers each message by building the trace, calling add,
 * and scheduling the next message, so collection repeats every collectInterval ms. This class has
 * no way to stop it.
 */
package app.anr;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.crash.log.EventLogManager;

public class StackTraceCollector implements TraceSink{
    private static final String THREAD_NAME = "StackTraceCollector";
    public static final long DEFAULT_INTERVAL = 300;
    private volatile CollectorHandler handler;
    private volatile Looper looper;
    private static final String SEPARATOR = "------";
    private static final String MAIN_LABEL = "main";
    private long collectInterval = DEFAULT_INTERVAL;
    private static final int MSG_COLLECT = 0X37;

    /**
     * An interval of zero or less keeps DEFAULT_INTERVAL. The order matters: the looper must exist
     * before the handler is created, and the handler before scheduleCollect uses it.
     */
    public StackTraceCollector(long interval) {
        if (interval > 0) {
            collectInterval = interval;
        }
        HandlerThread thread = new HandlerThread(THREAD_NAME);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        looper = thread.getLooper();
        handler = new CollectorHandler(looper);
        scheduleCollect();
    }

    public static class CollectorHandler extends Handler {
        public CollectorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COLLECT) {
                // The collector travels in msg.obj, so this static handler needs no outer-instance
                // reference.
                StackTraceCollector cc = (StackTraceCollector) msg.obj;
                cc.add(getStackTrace(cc));
                cc.scheduleCollect();
            }
        }
    }

    private  static String getStackTrace(StackTraceCollector cc){
        return cc.buildStackTrace();
    }

    /**
     * Writes a "------main" header, then one frame per line with no trailing newline. An empty
     * stack gives an empty string, and any exception gives the literal text "null".
     */
    private String buildStackTrace() {
        StackTraceElement[] runningMainThreadStackTrace = null;
        try {
            runningMainThreadStackTrace = Looper.getMainLooper().getThread().getStackTrace();
            StringBuilder sb = new StringBuilder(128);

            if (runningMainThreadStackTrace != null && runningMainThreadStackTrace.length > 0) {
                sb.append(SEPARATOR).append(MAIN_LABEL).append("\n");
                int len = runningMainThreadStackTrace.length;
                for (int i = 0; i < len; i++) {
                        if (i == len - 1){
                            sb.append(runningMainThreadStackTrace[i].toString());
                    } else {
                            sb.append(runningMainThreadStackTrace[i].toString()).append("\n");
                    }
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";
    }

    @Override
    public String[] getTraces() {
        // Snapshots are not kept here; add pushes each one straight to EventLogManager.
        return null;
    }

    @Override
    public void add(String s) {
        EventLogManager.getInstance().addStackTrace(s);
    }

    public void scheduleCollect() {
        Message msg = handler.obtainMessage();
        msg.obj = this;
        msg.what = MSG_COLLECT;
        handler.sendMessageDelayed(msg, collectInterval);
    }
}
