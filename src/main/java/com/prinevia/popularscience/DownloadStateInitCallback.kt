/*
 * Same as DownloadStateCallback: receives the evaluation result and ignores it.
 */
package com.prinevia.popularscience

import android.webkit.ValueCallback

object DownloadStateInitCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {}
}
