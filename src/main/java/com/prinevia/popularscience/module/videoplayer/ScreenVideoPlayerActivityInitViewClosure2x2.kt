package com.prinevia.popularscience.module.videoplayer

import android.view.View

import com.garvabex.parents.net.bean.response.ChapterInfo
import com.garvabex.parents.widget.chapter.ChapterDetailView
import com.prinevia.popularscience.comondata.ChapterInfos

class ScreenVideoPlayerActivityInitViewClosure2x2(private val handler: ScreenVideoPlayerActivityInitViewClosure2,
                            private val chapterDetailView: ChapterDetailView) : (ChapterInfo) -> Unit {
    override fun invoke(chapterInfo: ChapterInfo) {
        ChapterInfos.maskRecurrentChapterInfo(chapterInfo)
        handler.activity.jumpNextChapter(chapterInfo)
        chapterDetailView.visibility = View.GONE
        handler.viewMask.visibility = View.GONE
    }
}
