package com.prinevia.popularscience.module.fragment

import android.view.View
import android.widget.PopupWindow

import com.garvabex.data_track.aspect.HTAutoTrackHelper

internal class MycertificateFragmentInitupdateClosure2(val popupWindow: PopupWindow) : View.OnClickListener {
    override fun onClick(view: View?) {
        popupWindow.dismiss()
        HTAutoTrackHelper.trackViewOnClick(view)
    }
}
