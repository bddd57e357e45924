package com.prinevia.popularscience.module.videoplayer

import android.view.View

import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.widget.chapter.ChapterDetailView

class ScreenVideoPlayerActivityInitViewClosure2x1(private val handler: ScreenVideoPlayerActivityInitViewClosure2, val chapterDetailView: ChapterDetailView) : View.OnClickListener {
    override fun onClick(v: View?) {
        chapterDetailView.visibility = View.GONE
        handler.viewMask.visibility = View.GONE
        HTAutoTrackHelper.trackViewOnClick(v)
    }
}
