/*
 * Shows short system toasts, by text or string resource, with the context from
 * AppParamsImpl.get().p.
 */
package com.garvabex.parents.common.util

import android.widget.Toast
import androidx.annotation.StringRes
import com.garvabex.parents.base.AppParamsImpl

object ToastUtil {
    @JvmStatic
    fun showToast(message: String?) {
        // Null or empty text shows nothing, and so does a resource that resolves to empty text.
        if (message.isNullOrEmpty()) return
        Toast.makeText(AppParamsImpl.get().p.context(), message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(@StringRes message: Int) {
        showToast(AppParamsImpl.get().p.context().getString(message))
    }
}
