/*
 * Answers questions about the running process from ActivityManager's list of running app
 * processes. getProcessName finds the entry whose pid equals this process's pid. isAppProcess
 * compares that name with the package name. isBackground looks up the entry named after the
 * package and reads its importance.
 */
package com.ralnelio.baselib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

public class ProcessUtils {

    public static final String TAG = ProcessUtils.class.getSimpleName();

    /**
     * 获取当前进程名
     * @param context
     * @return
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // A null list gives null, as does a list with no entry for this pid.
        if (null == processInfos) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }

        return null;
    }

    /**
     * 判断是否为应用进程
     *
     * @param context
     * @return
     */
    public static boolean isAppProcess(Context context) {
        String processName = getProcessName(context);
        if (!TextUtils.isEmpty(processName)) {
            // A process whose name differs from the package name, such as one named
            // package:remote, gives false, as does a null or empty name.
            return processName.equals(context.getPackageName()) ? true : false;
        }

        return false;
    }

    public static boolean isBackground(Context context) {

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                YLog.d("zhou","mid=0x appimportace ="+appProcess.importance+",context.getClass().getName()="+context.getClass().getName());
                // Any importance other than IMPORTANCE_FOREGROUND, including a visible process,
                // counts as background.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    YLog.d("zhou", "mid=0x background" + appProcess.processName);
                    return true;
                } else {
                    YLog.d("zhou", "mid=0x foreground" + appProcess.processName);
                    return false;
                }
            }
        }
        // No entry named after the package gives false, the same answer as foreground.
        return false;
    }
}
