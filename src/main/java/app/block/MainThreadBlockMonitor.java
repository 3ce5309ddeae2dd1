/*
 * Connects a BlockWatchDog to analytics. Each finished block is sent as a "Dev_Main_Thread_Block"
 * event through PerfInspector, carrying its duration, the current page name from PageManager, and
 * the app's foreground state. The constructor builds the listener, the PageManager, and the
 * watchdog using the interval from apmParam's block config. Monitoring begins only when
 * startBlockWatch starts the watchdog.
 */
package app.block;

import app.perf.inspector.AppConfig;
import app.perf.inspector.PerfInspector;
import app.perf.inspector.apm.ApmParam;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class MainThreadBlockMonitor {
    @NotNull
    private static final String BLOCK_EVENT = "Dev_Main_Thread_Block";
    @NotNull
    public static final Companion Companion = new Companion();

    @NotNull
    private final ApmParam apmParam;
    private final BlockListener blockListener;
    @NotNull
    private final PageManager pageManager;
    @NotNull
    private final BlockWatchDog blockWatchDog;


    /**
     * @param apmParam APM参数
     */
    public MainThreadBlockMonitor(@NotNull ApmParam apmParam) {
        this.apmParam = apmParam;
        // The listener is created before pageManager is assigned, but it reads that field only in
        // onBlockEnd. That runs after startBlockWatch, by which time the constructor has finished.
        blockListener = new BlockListener() {

            @Override
            public void onBlockStart() {
            }

            @Override
            public void onBlockEnd(long duration) {
                PageManager.PageInfo pageInfo = pageManager.getCurrentPage();
                HashMap<String, String> blockEventMap = new HashMap<>();
                // Duration is the millisecond gap BlockWatchDog measured, stored as text like the
                // other values.
                blockEventMap.put("duration", String.valueOf(duration));
                blockEventMap.put("page", pageInfo.getPageName());
                blockEventMap.put("isAppForeground", String.valueOf(AppConfig.INSTANCE.isForeground()));
                PerfInspector.INSTANCE.sendEvent(BLOCK_EVENT, blockEventMap);
            }
        };

        pageManager = new PageManager(apmParam.getContext());
        blockWatchDog = new BlockWatchDog(blockListener, apmParam.getBlockConfig().getBlockInterval());

    }

    @NotNull
    public final ApmParam getApmParam() {
        return apmParam;
    }

    /**
     * Delegates to BlockWatchDog.startWatch, so a second call throws there.
     */
    public final void startBlockWatch() {
        blockWatchDog.startWatch();

    }



    public static final class Companion {
        private Companion() {
        }
    }
}
