package com.prinevia.popularscience.module.fragment

import android.app.AlertDialog
import android.view.View

import com.garvabex.data_track.aspect.HTAutoTrackHelper

internal class MycertificateFragmentPutMycertificateClosure4x1(val builder: AlertDialog?) : View.OnClickListener {
    override fun onClick(view: View?) {
        builder?.dismiss()
        HTAutoTrackHelper.trackViewOnClick(view)
    }
}
