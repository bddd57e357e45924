/*
 * Sets the status bar's background colour and switches its icons between light and dark on an
 * activity's window.
 */
package com.garvabex.parents.base.statusbar

import android.app.Activity
import android.view.View
import android.view.WindowManager

object StatusBarSetting {
    fun setStatusBarColor(activity: Activity, color: Int) {
        // statusBarColor takes effect only while the window draws the system bar backgrounds.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
    }

    /** Dark status bar icons on a light bar when [isLight]. */
    fun setStatusBarMode(activity: Activity, isLight: Boolean) {
        val decor = activity.window.decorView
        // Only the light-status-bar bit changes; other visibility flags are kept.
        decor.systemUiVisibility = if (isLight) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
