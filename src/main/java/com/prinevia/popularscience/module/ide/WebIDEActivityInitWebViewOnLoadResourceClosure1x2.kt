package com.prinevia.popularscience.module.ide

import android.webkit.ValueCallback

internal object WebIDEActivityInitWebViewOnLoadResourceClosure1x2 : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {}

}
