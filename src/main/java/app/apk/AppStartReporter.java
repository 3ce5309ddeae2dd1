/*
 * Sends app-start timing data as a behavior event, off the caller's thread. reportAppStart hands
 * the work to the shared executor. The task takes the timing map from StatisticsUtils and stops
 * unless it has a "SuperAttach" entry. It adds the last stored start mode under "isBackground" and
 * sends the map as EVENT_APP_START_STEP, but only if a behavior service is registered.
 */
package app.apk;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.task.ThreadPoolTaskManagerKt;
import com.dordeno.dorritro.utils.StatisticsUtils;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import appcontext.AppContextHolder;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class AppStartReporter {
    @NotNull
    public static final AppStartReporter INSTANCE = new AppStartReporter();

    private AppStartReporter() {
    }

    @JvmStatic
    public static final void reportAppStart() {
        // Only queues the task, so the preference read and the event call run on a pool thread and
        // the caller never waits for them.
        ThreadPoolTaskManagerKt.getExecutor().execute(() -> reportAppStartEvent());
    }

    private static final void reportAppStartEvent() {
        String startMode;
        HashMap<String, String> hashMap = StatisticsUtils.INSTANCE.drainTimes();
        // Without the "SuperAttach" timing the map is not reported at all, so partial timing sets
        // are never sent.
        if (!hashMap.containsKey("SuperAttach")) {
            return;
        }
        try {
            // "Unknow" is the default when no start mode was stored. Any exception while reading
            // is turned into the value "error" instead of aborting the report.
            startMode = PreferenceUtils.getString("sp_key_last_start_mode_118", "Unknow");
            Intrinsics.checkNotNullExpressionValue(startMode, "{\n                 MMKVUtil.getString(AppConstant.SP_KEY_LAST_START_MODE, \"Unknow\")\n            }");
        } catch (Exception e) {
            startMode = "error";
        }
        hashMap.put("isBackground", startMode);
        XYUserBehaviorService xYUserBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
        if (xYUserBehaviorService == null) {
            return;
        }
        // The map goes out with the timing entries and the added "isBackground" key.
        xYUserBehaviorService.onKVEvent(AppContextHolder.getContext(), "EVENT_APP_START_STEP", hashMap);
    }
}
