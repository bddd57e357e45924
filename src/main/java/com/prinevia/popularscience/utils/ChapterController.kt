/*
 * Opens a chapter detail panel with its mask and fills it with the given chapters; a null list
 * changes nothing.
 */
package com.prinevia.popularscience.utils

import android.app.Activity
import android.view.View
import com.garvabex.parents.net.bean.response.ChapterInfo
import com.garvabex.parents.widget.chapter.ChapterDetailView

class ChapterController {
    companion object {
        fun showChapter(activity: Activity, chapterView:ChapterDetailView, maskView:View, chapterInfo: MutableList<ChapterInfo>?) {
            // Posting to the UI thread lets callers on worker threads change these views.
            activity.runOnUiThread {
                if (chapterInfo!=null) {
                    chapterView.visibility=View.VISIBLE
                    maskView.visibility=View.VISIBLE
                    chapterView.setData(chapterInfo)
                }
            }
        }
    }
}
