/*
 * Debug-gated wrappers around android.util.Log. Messages are written only when the host reports
 * debug mode, and "LM" is the default tag.
 */
package com.garvabex.parents.base

import android.util.Log

object LogUtils {
    private var TAG = "LM"
    /**
     * Read once when LogUtils is first used, so AppParamsImpl.initAppParams must have run before
     * then. Later changes to isDebug are not seen.
     */
    private val isDebug: Boolean = AppParamsImpl.get().p.isDebug()

    fun d(msg: String) {
        if (isDebug) {
            Log.d(TAG, msg)
        }
    }

    fun d(tag: String, msg: String) {
        if (isDebug) {
            Log.d(tag, msg)
        }
    }

    fun e(msg: String) {
        if (isDebug) {
            Log.e(TAG, msg)
        }
    }

    fun e(tag: String, msg: String) {
        if (isDebug) {
            Log.e(tag, msg)
        }
    }

    fun v(msg: String) {
        if (isDebug) {
            Log.v(TAG, msg)
        }
    }

    fun v(tag: String, msg: String) {
        if (isDebug) {
            Log.v(tag, msg)
        }
    }

}
