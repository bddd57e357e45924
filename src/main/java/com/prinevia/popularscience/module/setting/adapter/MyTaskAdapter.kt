/*
 * Binds each task item into a row showing its name, description and completed/total chapters, a
 * lock icon for locked units and an evaluation entry when a score exists. Tapping the evaluation
 * entry logs an analytics event and opens a dialog with the item's remarks and score; the dialog's
 * select button posts the item as a sticky EventBus event. Tapping the lock shows a toast. Every
 * click is reported to the auto-track helper.
 */
package com.prinevia.popularscience.module.setting.adapter

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.net.bean.response.MyTaskBeanItem
import com.prinevia.popularscience.R
import com.prinevia.popularscience.utils.Senceutlis
import org.greenrobot.eventbus.EventBus

/** The class's units: name, description, progress, and start class / review / homework; a locked unit says so. */
class MyTaskAdapter(data: ArrayList<MyTaskBeanItem>, context: Context) :
    BaseQuickAdapter<MyTaskBeanItem, BaseViewHolder>(R.layout.item_mytask, data) {

    override fun convert(holder: BaseViewHolder, item: MyTaskBeanItem) {
        // For example, completeChapter 3 and totalChapter 8 show 3/8; the lock shows only when
        // locked is true, and the evaluation entry only when score is non-empty.
        holder.setText(R.id.mytask_name, item.name)
            .setText(R.id.mytask_description, item.description)
            .setText(R.id.mytask_progress, "${item.completeChapter}/${item.totalChapter}")
            .setGone(R.id.mytask_lock, !item.locked)
            .setGone(R.id.mytask_Evaluation, item.score.isNullOrEmpty())
        // Listeners are set on every bind because rows are reused; the shared LockedUnitClick
        // object needs no item.
        holder.getView<View>(R.id.mytask_lock).setOnClickListener(LockedUnitClick)
        holder.getView<View>(R.id.mytask_Evaluation).setOnClickListener(EvaluationClick(this, item))
    }
}

class EvaluationClick(
        private val adapter: MyTaskAdapter,
        private val item: MyTaskBeanItem,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The index is the item's position in the adapter's current data, found by equality.
        Senceutlis.btc_mobile_wisdom_card_checkComment("story", adapter.data.indexOf(item), UserManager.instance.userId)
        Log.e("songyh", "convert: story" + adapter.data.indexOf(item) + UserManager.instance.userId)
        var dialog: android.app.AlertDialog? = AlertDialog.Builder(adapter.context).create()
        val inflater = LayoutInflater.from(adapter.context)

        //获取自定义布局文件
        val evaluation = inflater.inflate(R.layout.evaluation_window, null)
        var el_back = evaluation.findViewById<ImageView>(R.id.el_back)
        var el_rb = evaluation.findViewById<RatingBar>(R.id.el_rb)
        var el_tv = evaluation.findViewById<TextView>(R.id.el_tv)
        var selet = evaluation.findViewById<TextView>(R.id.evaluation_select)
        selet.setOnClickListener {
            // Posting sticky keeps the item for a subscriber that registers after the post.
            EventBus.getDefault().postSticky(item)
            dialog?.dismiss()
            HTAutoTrackHelper.trackViewOnClick(it)
        }
        dialog?.setView(evaluation)
        dialog?.setCancelable(false)
        // A transparent background lets the inflated layout's own shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.show()
        el_tv.text = item.remarks
        el_back.setOnClickListener {
            dialog?.dismiss()
            HTAutoTrackHelper.trackViewOnClick(it)
        }
        // The entry is only visible when score is non-empty, and toFloat parses that string as a
        // number for the rating bar.
        el_rb.rating = item.score.toFloat()
        HTAutoTrackHelper.trackViewOnClick(v)
    }


}

object LockedUnitClick : View.OnClickListener {
    override fun onClick(view: View?) {
        ToastUtil.showToast("课程未解锁")
        HTAutoTrackHelper.trackViewOnClick(view)
    }
}
