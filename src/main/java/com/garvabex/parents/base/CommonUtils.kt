package com.garvabex.parents.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object CommonUtils {
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Whether the activity behind the context is still there to show a window on. */
    fun activityIsAlive(context: Context?): Boolean {
        var current = context
        while (current is ContextWrapper && current !is Activity) current = current.baseContext
        return current !is Activity || !(current.isFinishing || current.isDestroyed)
    }
}
