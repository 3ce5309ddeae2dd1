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

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u0005\u0010\u0004J\u000f\u0010\u0003\u001a\u00020\u0002H\u0007¢\u0006\u0004\b\u0003\u0010\u0004¨\u0006\u0006"}, d2 = {"Lc/u/j/c0/e;", "", "Li/v1;", "b", "()V", "<init>", "module-base_release"}, k = 1, mv = {1, 5, 1})
public final class AppStartReporter {
    @NotNull
    public static final AppStartReporter INSTANCE = new AppStartReporter();

    private AppStartReporter() {
    }

    @JvmStatic
    public static final void reportAppStart() {
        ThreadPoolTaskManagerKt.getExecutor().execute(() -> reportAppStartEvent());
    }

    private static final void reportAppStartEvent() {
        String startMode;
        StatisticsUtils statisticsUtils = StatisticsUtils.INSTANCE;
        HashMap<String, String> hashMap = statisticsUtils.drainLog();
        if (!hashMap.containsKey("SuperAttach")) {
            return;
        }
        try {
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
        xYUserBehaviorService.onKVEvent(AppContextHolder.getContext(), "EVENT_APP_START_STEP", hashMap);
    }
}
