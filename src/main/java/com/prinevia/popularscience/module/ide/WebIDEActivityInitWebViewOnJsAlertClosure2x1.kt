package com.prinevia.popularscience.module.ide

import android.content.DialogInterface
import android.webkit.JsResult

import com.garvabex.data_track.aspect.HTAutoTrackHelper

internal class WebIDEActivityInitWebViewOnJsAlertClosure2x1(private val result: JsResult?) : DialogInterface.OnClickListener {
    override fun onClick(mDialogInterface: DialogInterface?, which: Int) {
        result!!.confirm()
        HTAutoTrackHelper.trackDialog(mDialogInterface, which)
    }

}
