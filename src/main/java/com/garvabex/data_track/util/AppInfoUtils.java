/*
 * Tells whether code runs in a chosen process by comparing a target process name with the running
 * process's name. isMainProcess picks the target name, and currentProcessName finds the running
 * name from the platform call on Android P and later, or from the running-process list on older
 * releases.
 */
package com.garvabex.data_track.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

public class AppInfoUtils {
    /** Whether this is the given process, or the app's main process when none is given. */
    public static boolean isMainProcess(Context context, String mainProcessName) {
        // An empty or null name falls back to the package name, which is the main process's name
        // unless the manifest sets another.
        String process = TextUtils.isEmpty(mainProcessName) ? context.getPackageName() : mainProcessName;
        return process.equals(currentProcessName(context));
    }

    private static String currentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // When no entry matches this pid, the package name is returned, so isMainProcess then
        // answers as if this were the main process.
        return context.getPackageName();
    }
}
