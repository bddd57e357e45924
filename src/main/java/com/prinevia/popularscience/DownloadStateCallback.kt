/*
 * Receives the JavaScript evaluation result and discards it without action.
 */
package com.prinevia.popularscience

import android.webkit.ValueCallback

object DownloadStateCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {}
}
