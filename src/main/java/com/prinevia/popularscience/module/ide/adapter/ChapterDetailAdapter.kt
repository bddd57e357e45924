/*
 * Binds each ChapterInfo row of a vertical chapter timeline in a RecyclerView. convert first
 * resets the connector views to visible. It then hides the top connectors on the first row and the
 * bottom ones on the last, and chooses a cartoon layout or a content layout from the item and
 * video types. Inside each layout the isFinish, isCurrent and reCurrent flags pick the text color,
 * the lock mask, the icon and the backgrounds of the connectors and the dot. The isReStudy field
 * carries state between binds, so the order in which rows are bound affects how later current rows
 * look.
 */
package com.prinevia.popularscience.module.ide.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.garvabex.parents.base.adapter.RecycleCommonAdapter
import com.garvabex.parents.base.adapter.recycleadaper.ViewHolder
import com.garvabex.parents.glide.HtGlide
import com.garvabex.parents.net.bean.response.ChapterInfo
import com.prinevia.popularscience.R

/**
 * data is the same list handed to the base adapter, and its size is used here to recognise the
 * last row.
 */
class ChapterDetailAdapter(val context: Context, val data: List<ChapterInfo>) : RecycleCommonAdapter<ChapterInfo>(context, R.layout.item_chapter_detail, data) {

    /**
     * Set to true whenever a reCurrent row is bound and never set back in this class. After that,
     * any current row bound later gets an oval_white dot instead of oval_17, whatever its
     * position.
     */
    private var isReStudy = false
    override fun convert(holder: ViewHolder, item: ChapterInfo, position: Int) {
        // Holders are recycled, so all four connectors are made visible again first. Without this,
        // a holder reused from the first or last row would keep its hidden connectors.
        for (id in intArrayOf(R.id.view_title, R.id.view_top, R.id.view_cartoon_bottom, R.id.view_bottom)) {
            holder.getView<View>(id).visibility = View.VISIBLE
        }
        // The first row is checked before the last. In a one-item list, size 1 gives last index 0,
        // so only the top connectors are hidden and both bottom connectors stay visible.
        if (position == 0) {
            holder.getView<View>(R.id.view_title).visibility = View.GONE
            holder.getView<View>(R.id.view_top).visibility = View.GONE
            // For the three content types and cartoon videos, the dot in the visible layout is set
            // again further down. So this choice only lasts for the hidden layout's dot, or for an
            // item type that no branch below handles.
            if (item.isFinish) {
                holder.setBackgroundRes(R.id.view_cartoon_dot,R.drawable.oval_white)
                holder.setBackgroundRes(R.id.view_dot,R.drawable.oval_white)
            } else {
                holder.setBackgroundRes(R.id.view_cartoon_dot,R.drawable.oval_17)
                holder.setBackgroundRes(R.id.view_dot,R.drawable.oval_17)
            }
        } else if (position == data.size - 1) {
            holder.getView<View>(R.id.view_cartoon_bottom).visibility = View.GONE
            holder.getView<View>(R.id.view_bottom).visibility = View.GONE
        }

        val rlChapterCartoon = holder.getView<RelativeLayout>(R.id.rl_chapter_cartoon)
        val rlChapterContent = holder.getView<RelativeLayout>(R.id.rl_chapter_content)
        val viewTitle = holder.getView<View>(R.id.view_title)
        val viewCartoonBottom = holder.getView<View>(R.id.view_cartoon_bottom)
        val viewTop = holder.getView<View>(R.id.view_top)
        val viewBottom = holder.getView<View>(R.id.view_bottom)
        val viewCartoonDot = holder.getView<View>(R.id.view_cartoon_dot)
        val viewDot = holder.getView<View>(R.id.view_dot)
        // Only a VIDEO whose videoType is exactly "CARTOON" uses the cartoon layout. Every other
        // combination, including VIDEO with NORMAL or TEACH, falls through to the content layout.
        if (item.itemType == "VIDEO" && !TextUtils.isEmpty(item.info.videoType) && item.info.videoType == "CARTOON") {
            rlChapterCartoon.visibility = View.VISIBLE
            rlChapterContent.visibility = View.GONE
            holder.setText(R.id.tv_chapter_title, item.info.name)
            val tvCharterTitle = holder.getView<TextView>(R.id.tv_chapter_title)
            val viewCartoonMask = holder.getView<View>(R.id.view_cartoon_mask)

            // Finished and current cartoons show their image unmasked with a color_white title.
            // Locked ones get the mask and color_804F84EC.
            if (item.isFinish || item.isCurrent) {
                tvCharterTitle.setTextColor(context.resources.getColor(R.color.color_white))   //大标题颜色
                viewCartoonMask.visibility = View.GONE
            } else {
                tvCharterTitle.setTextColor(context.resources.getColor(R.color.color_804F84EC))
                viewCartoonMask.visibility = View.VISIBLE
            }
            // reCurrent is tested before isCurrent and isFinish, so it wins when several flags are
            // set. For example, an item with both reCurrent and isFinish true gets an oval_17 dot
            // and chapter_detail_line_bg on both connectors.
            if (item.reCurrent) {  //再次学习的当前节,按下层的颜色来
                isReStudy = true
                viewTitle.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                viewCartoonBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                viewCartoonDot.background = context.resources.getDrawable(R.drawable.oval_17)
            } else if (item.isCurrent) {
                if (isReStudy) {
                    viewCartoonDot.background = context.resources.getDrawable(R.drawable.oval_white)
                } else {
                    viewCartoonDot.background = context.resources.getDrawable(R.drawable.oval_17)
                }
                viewTitle.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                viewCartoonBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg_uncheck)

            } else if (item.isFinish) {   //已经学习
                viewTitle.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                viewCartoonBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                viewCartoonDot.background = context.resources.getDrawable(R.drawable.oval_white)

            } else {
                viewTitle.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg_uncheck)
                viewCartoonBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg_uncheck)
                viewCartoonDot.background = context.resources.getDrawable(R.drawable.oval_gray)
            }
            // The cover comes from item.info.avatar and is loaded through HtGlide with a corner
            // value of 11f.
            HtGlide.loadRoundCornerImage(context, holder.getView<ImageView>(R.id.iv_cartoon), item.info.avatar, 11f)
        } else {
            rlChapterCartoon.visibility = View.GONE
            rlChapterContent.visibility = View.VISIBLE
            val tvChapterContent = holder.getView<TextView>(R.id.tv_name)
            val viewCharterContentMask = holder.getView<View>(R.id.view_course_mask)

            // Only VIDEO with NORMAL or TEACH, PROJECT and EXAM have branches here. Any other type
            // leaves tv_name, its color, the mask and the icon as a previous bind of this recycled
            // holder left them.
            if (item.itemType == "VIDEO" && (item.info.videoType == "NORMAL" || item.info.videoType == "TEACH")) {
                holder.setText(R.id.tv_name, item.info.name)
                // Finished or current items show the video icon with no mask. Others get white
                // text, the mask and the lock icon.
                if (item.isFinish || item.isCurrent) {
                    holder.setTextColor(R.id.tv_name, R.color.color_3c4350)
                    viewCharterContentMask.visibility = View.GONE
                    HtGlide.loadLocalImage(context, holder.getView<ImageView>(R.id.iv_type), R.mipmap.icon_chapter_detail_video)
                } else {
                    holder.setTextColor(R.id.tv_name, R.color.color_white)
                    viewCharterContentMask.visibility = View.VISIBLE
                    HtGlide.loadLocalImage(context, holder.getView<ImageView>(R.id.iv_type), R.mipmap.icon_chapter_lock)
                }
                // The same flag priority as the cartoon branch, applied to viewTop, viewBottom and
                // viewDot instead of the cartoon views.
                if (item.reCurrent) {  //再次学习的当前节,按下层的颜色来
                    isReStudy = true
                    viewTop.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewDot.background = context.resources.getDrawable(R.drawable.oval_17)
                } else if (item.isCurrent) {
                    // When a reCurrent row was bound earlier, this current row's dot becomes
                    // oval_white instead of oval_17.
                    if (isReStudy) {
                        viewDot.background = context.resources.getDrawable(R.drawable.oval_white)
                    } else {
                        viewDot.background = context.resources.getDrawable(R.drawable.oval_17)
                    }
                    viewTop.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg_uncheck)
                } else if (item.isFinish) {   //已经学习
                    viewTop.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewDot.background = context.resources.getDrawable(R.drawable.oval_white)
                } else {
                    viewTop.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg_uncheck)
                    viewBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg_uncheck)
                    viewDot.background = context.resources.getDrawable(R.drawable.oval_gray)
                }

            } else if (item.itemType == "PROJECT") {
                holder.setText(R.id.tv_name, item.info.name)
                if (item.isFinish || item.isCurrent) {
                    holder.setTextColor(R.id.tv_name, R.color.color_3c4350)
                    viewCharterContentMask.visibility = View.GONE
                    HtGlide.loadLocalImage(context, holder.getView<ImageView>(R.id.iv_type), R.mipmap.icon_challenge)
                } else {
                    holder.setTextColor(R.id.tv_name, R.color.color_white)
                    viewCharterContentMask.visibility = View.VISIBLE
                    HtGlide.loadLocalImage(context, holder.getView<ImageView>(R.id.iv_type), R.mipmap.icon_chapter_lock)
                }
                // The dot is assigned before the lines here, unlike the other branches. Each
                // assignment targets a different view, so the order does not change the result.
                if (item.reCurrent) {  //再次学习的当前节,按下层的颜色来
                    isReStudy = true
                    viewDot.background = context.resources.getDrawable(R.drawable.oval_17)
                    viewTop.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                } else if (item.isCurrent) {
                    if (isReStudy) {
                        viewDot.background = context.resources.getDrawable(R.drawable.oval_white)
                    } else {
                        viewDot.background = context.resources.getDrawable(R.drawable.oval_17)
                    }
                    viewTop.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg_uncheck)
                } else if (item.isFinish) {
                    viewTop.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewDot.background = context.resources.getDrawable(R.drawable.oval_white)
                } else {
                    viewTop.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg_uncheck)
                    viewBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg_uncheck)
                    viewDot.background = context.resources.getDrawable(R.drawable.oval_gray)
                }
            } else if (item.itemType == "EXAM") {
                holder.setText(R.id.tv_name, item.info.Exam.name)
                if (item.isFinish || item.isCurrent) {
                    holder.setTextColor(R.id.tv_name, R.color.color_3c4350)
                    viewCharterContentMask.visibility = View.GONE
                    HtGlide.loadLocalImage(context, holder.getView<ImageView>(R.id.iv_type), R.mipmap.exam_icon)
                } else {
                    holder.setTextColor(R.id.tv_name, R.color.color_white)
                    viewCharterContentMask.visibility = View.VISIBLE
                    HtGlide.loadLocalImage(context, holder.getView<ImageView>(R.id.iv_type), R.mipmap.icon_chapter_lock)
                }
                // The rules match the other content types: reCurrent first, then isCurrent, then
                // isFinish, then the locked default.
                if (item.reCurrent) {  //再次学习的当前节,按下层的颜色来
                    isReStudy = true
                    viewTop.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewDot.background = context.resources.getDrawable(R.drawable.oval_17)
                } else if (item.isCurrent) {
                    if (isReStudy) {
                        viewDot.background = context.resources.getDrawable(R.drawable.oval_white)
                    } else {
                        viewDot.background = context.resources.getDrawable(R.drawable.oval_17)
                    }
                    viewTop.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg_uncheck)
                } else if (item.isFinish) {
                    viewTop.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg)
                    viewDot.background = context.resources.getDrawable(R.drawable.oval_white)
                } else {
                    viewTop.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg_uncheck)
                    viewBottom.background = context.resources.getDrawable(R.drawable.chapter_detail_line_bg_uncheck)
                    viewDot.background = context.resources.getDrawable(R.drawable.oval_gray)
                }
            }
        }
    }


}
