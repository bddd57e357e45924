package com.prinevia.popularscience.module.videoplayer

import android.view.View
import android.widget.RelativeLayout

import com.garvabex.data_track.aspect.HTAutoTrackHelper

class ScreenVideoPlayerActivityInitViewClosure3(private val viewMask: View,private val chapterLayout: RelativeLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewMask.visibility = View.GONE
        chapterLayout.removeAllViews()
        HTAutoTrackHelper.trackViewOnClick(v)
    }
}
