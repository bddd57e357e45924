/*
 * Wraps android.util.Log under the fixed tag HTPlayer and drops every message while isDebug is
 * false.
 */
package com.garvabex.videoplayer.util;

import android.util.Log;

import com.garvabex.videoplayer.player.VideoViewManager;

/**
 * 日志工具类
 */

public class L {

    private static final String TAG = "HTPlayer";
    /**
     * 控制台日志输入开关
     */
    private static boolean isDebug = VideoViewManager.getConfig().mIsEnableLog;

    public static void d(String message){
        if (isDebug){
            Log.d(TAG, message);
        }
    }

    public static void e(String message){
        if (isDebug){
            Log.e(TAG,message);
        }
    }
    public static void i(String message){
        if (isDebug){
            Log.i(TAG,message);
        }
    }

    public static void w(Throwable tr){
        if (isDebug){
            Log.w(TAG,tr);
        }
    }

    /**
     * Overrides the value read from VideoViewManager's config when the class loaded; that config
     * is not read again.
     */
    public static void setDebug(boolean debug) {
        isDebug = debug;
    }
}
