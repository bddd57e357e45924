/*
 * Adds a layout listener to the window's root view. On each layout it compares the visible display
 * height with the height last kept and reports a change of more than 200 pixels as a show or a
 * hide.
 */
package com.prinevia.popularscience.utils

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/** Tells when the soft keyboard shows or hides, from the window's visible height. */
object SoftKeyboardLisener {
    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    fun setListener(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
        val root = activity.window.decorView
        var visibleHeight = 0
        root.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect().also { root.getWindowVisibleDisplayFrame(it) }
            val height = rect.height()
            // The first layout sets the baseline. Changes of 200 px or less keep the old baseline;
            // for example, 1920 shrinking to 1100 reports show(820).
            if (visibleHeight == 0) visibleHeight = height
            when {
                visibleHeight - height > 200 -> listener.keyBoardShow(visibleHeight - height)
                height - visibleHeight > 200 -> listener.keyBoardHide(height - visibleHeight)
                else -> return@OnGlobalLayoutListener
            }
            visibleHeight = height
        })
    }
}
