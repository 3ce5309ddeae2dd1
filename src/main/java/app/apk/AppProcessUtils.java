/*
 * Checks whether this app's own process is in the foreground and, if it is not, moves a running
 * task whose top activity belongs to this package to the front. bringAppToFront calls
 * isAppInForeground first, so it does nothing when the app is already in front.
 */
package app.apk;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 判断正在运行的app是不是在后台
 */
public class AppProcessUtils {

    /**
     * 判断app在前台
     * @param context context
     * @return 是否是前台
     */
    public static boolean isAppInForeground(Context context) {

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> info = activityManager
                .getRunningAppProcesses();

        // Only a process that is both at foreground importance and named exactly like the
        // application's process counts.
        for (int i = 0; i < info.size(); i++) {
            if (info.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.get(i).processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 将App置于前台
     * @param context 上下文
     */
    public static void bringAppToFront(Context context) {
        // add GET_TASKS permission to manifest

        if (! isAppInForeground(context)) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // At most 100 running tasks are examined, and the loop stops at the first task whose
            // top activity belongs to this package.
            for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(100)) {
                if (task.topActivity.getPackageName().equals(context.getPackageName())){
                    // A flags value of 0 moves the task with no extra options.
                    am.moveTaskToFront(task.id, 0);
                    break;
                }
            }
        }
    }
}
