package com.prinevia.popularscience.module.ide

import android.webkit.ValueCallback

internal object WebIDEActivityInitDataClosure1x1 : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {}
}
