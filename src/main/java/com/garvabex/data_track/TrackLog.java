/*
 * Wraps Android's `Log.i` under one fixed tag, so every kit message can be filtered together. A
 * static `debug` switch, on by default and changeable only inside this package through `setDebug`,
 * gates the `d` and `i` helpers.
 */
package com.garvabex.data_track;

import android.util.Log;

public class TrackLog {
    private static final String TAG = "HTDataTrackKit";
    /**
     * Starts true, so messages are logged until `setDebug(false)` is called. The `d` and `i`
     * helpers both write at info level through `info`.
     */
    private static boolean debug = true;

    public static void d(String s) {
        if (debug) {
            info(s, null);
        }
    }

    public static void d(String s, Throwable t) {
        if (debug) {
            info(s, t);
        }
    }

    public static void i(String s) {
        if (debug) {
            info(s, null);
        }
    }

    public static void i(Throwable t) {
        if (debug) {
            info("", t);
        }
    }

    public static void i(String s, Throwable t) {
        if (debug) {
            info(s, t);
        }
    }

    /**
     * Ignores the `debug` switch itself. Any exception from `Log.i` is caught, and its trace is
     * printed only while `debug` is on.
     */
    public static void info(String message, Throwable e) {
        try {
            Log.i(TAG, message, e);
        } catch (Exception e1) {
            printStackTrace(e1);
        }
    }

    public static void printStackTrace(Exception e) {
        if (debug && e != null) {
            e.printStackTrace();
        }

    }

    static void setDebug(boolean debugLog) {
        debug = debugLog;
    }
}
