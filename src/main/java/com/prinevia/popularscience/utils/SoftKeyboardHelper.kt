/*
 * Shows or hides the soft keyboard through InputMethodManager. Toggling flips the keyboard's
 * current state, while hiding needs a focused view.
 */
package com.prinevia.popularscience.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object SoftKeyboardHelper {
    fun toggleSoftKeyboard(activity: Activity) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun hideSoftKeyboardOnAct(activity: Activity) {
        // With nothing focused there is no window token, so nothing is hidden.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
