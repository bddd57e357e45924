package com.prinevia.popularscience.module.videoplayer

import android.view.View
import android.widget.RelativeLayout

import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.net.EventParamEnum
import com.garvabex.parents.widget.chapter.ChapterDetailView
import com.garvabex.videoplayer.util.BuryingPointManager
import com.prinevia.popularscience.comondata.ChapterInfos

class ScreenVideoPlayerActivityInitViewClosure2(val activity: ScreenVideoPlayerActivity, val chapterLayout: RelativeLayout, val viewMask: View) : View.OnClickListener {

    override fun onClick(v: View?) {
        chapterLayout.removeAllViews()
        val chapterDetailView = ChapterDetailView(activity)

        val chapterInfo = ChapterInfos.currentChapterInfo ?: throw NullPointerException()

        chapterDetailView.setData(chapterInfo)
        chapterDetailView.setOnClickListener(ScreenVideoPlayerActivityInitViewClosure2x1(this, chapterDetailView))
        viewMask.visibility = View.VISIBLE
        chapterDetailView.setChapterCallback(ScreenVideoPlayerActivityInitViewClosure2x2(this, chapterDetailView))
        chapterLayout.addView(chapterDetailView)
        //列表隐藏回调
        chapterDetailView.setHideCallback {
            chapterDetailView.visibility = View.GONE
            viewMask.visibility = View.GONE
        }
        BuryingPointManager.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_ALL_CHAPTER_LIST_CLICK.eventName)
        HTAutoTrackHelper.trackViewOnClick(v)
    }
}
