/*
 * Shows a list of chapters that can be collapsed, inflated from view_chapter_detail, and reports
 * taps through two lambdas that the host sets. Tapping the pick-up icon fires the hide callback.
 * Tapping a chapter fires the chapter callback only for finished or current chapters. Both
 * callbacks are read when the event fires, so they can be set before or after setData.
 */
package com.garvabex.parents.widget.chapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.net.bean.response.ChapterInfo
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.ide.adapter.ChapterDetailAdapter

class ChapterDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var root: View? = null
    private var callback: (() -> Unit)? = null
    private var chapterCallback: ((ChapterInfo) -> Unit)? = null
    private var adapter: ChapterDetailAdapter? = null

    init {
        initView()
    }

    private fun initView() {
        root = LayoutInflater.from(context)
            .inflate(R.layout.view_chapter_detail, this)

        // The layout manager is set once here, and setData only swaps the adapter.
        findViewById<RecyclerView>(R.id.rv_chapter).layoutManager = LinearLayoutManager(context)

        findViewById<ImageView>(R.id.iv_pick_up).setOnClickListener {
            callback?.invoke()
            HTAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setHideCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    fun setChapterCallback(chapterCallback: ((ChapterInfo) -> Unit)?) {
        this.chapterCallback = chapterCallback
    }

    fun setData(data: List<ChapterInfo>) {
        // Each call builds a new adapter, and the listener below indexes into this same list, so
        // positions always match the data that is shown.
        adapter = ChapterDetailAdapter(context, data)
        findViewById<RecyclerView>(R.id.rv_chapter).adapter = adapter
        // Only finished or current chapters are selectable
        adapter?.setOnItemClickListener { _, _, position ->
            if (data[position].isFinish || data[position].isCurrent) {
                chapterCallback?.invoke(data[position])
            }
        }
    }
}
