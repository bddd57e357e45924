package com.garvabex.videoplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvabex.parents.base.CommonUtils;

public class PlayerUtils {
    public static final int NETWORK_NO = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private static boolean sIsFirstUseMobileNetWork = true;

    /** 0 when there is no network, 1 on Wi-Fi, 2 on mobile data. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NETWORK_NO;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /** Whether the user has not yet agreed to play on mobile data in this run. */
    public static boolean getIsFirstUseMobileNetWork() {
        return sIsFirstUseMobileNetWork;
    }

    public static void setIsFirstUseMobileNetWork(boolean isFirstUse) {
        sIsFirstUseMobileNetWork = isFirstUse;
    }

    /** A protocol-relative or bare address made into an https one. */
    public static String checkScheme(String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) return url;
        return url.startsWith("//") ? "https:" + url : "https://" + url;
    }

    public static double getStatusBarHeight(Context context) {
        return CommonUtils.INSTANCE.getStatusBarHeight(context);
    }

    /** The activity a view's context stands for, if any. */
    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
