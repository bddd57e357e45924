/*
 * Builds a RelativeLayout that fills itself with the item_chapter_detail layout during
 * construction, so it works both from XML and from code.
 */
package com.garvabex.parents.widget.chapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.prinevia.popularscience.R

class ChapterDetailItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RelativeLayout(context, attrs, defStyleAttr) {

    private var root: View? = null

    init {
        initView()
    }

    private fun initView() {
        // Passing this as the parent attaches the inflated views to this layout, and the returned
        // root is this layout itself.
        root = LayoutInflater.from(context)
            .inflate(R.layout.item_chapter_detail, this)
    }
}
