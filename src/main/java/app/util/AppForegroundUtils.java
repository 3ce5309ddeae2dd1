/*
 * Reports whether the app's own process is in the foreground. It answers false when the screen is
 * locked. Otherwise it finds the running-process entry whose pid matches this process and checks
 * that entry's importance level.
 */
package app.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;

import java.util.List;

/**
 * 当前APP是否正在前台
 */
public class AppForegroundUtils {

    public static boolean isAppForeground(Context context) {
        // A null context cannot reach system services, so it counts as not in the foreground.
        if (null == context) {
            return false;
        }
        //获取KeyguardManager同系统管理手机屏幕的锁定状态
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        //判断手机锁屏是否锁定
        boolean isKeyguardShowing = keyguardManager.inKeyguardRestrictedInputMode();
        //如果锁屏是锁定的就不是正处于前台
        if (isKeyguardShowing) {
            return false;
        }
        //通过获取当前进程的pid来判断当前是否处于前台
        final int pid = android.os.Process.myPid();
        //通过ActivityManager
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取当前正在运行的进程列表
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.pid == pid) {
                    // Any importance other than IMPORTANCE_FOREGROUND, such as visible or service,
                    // gives false. The loop stops at the first matching pid either way.
                    if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                    return false;
                }
            }
        }
        // Reached when the process list is null or has no entry for this pid.
        return false;
    }

}
