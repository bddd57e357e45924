package com.prinevia.popularscience.module.setting.adapter

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvabex.parents.net.bean.response.MyTaskBeanItem
import com.prinevia.popularscience.R

/** The class's units: name, description, progress, and start class / review / homework; a locked unit says so. */
class MyTaskAdapter(data: ArrayList<MyTaskBeanItem>, context: Context) :
    BaseQuickAdapter<MyTaskBeanItem, BaseViewHolder>(R.layout.item_mytask, data) {

    override fun convert(holder: BaseViewHolder, item: MyTaskBeanItem) {
        holder.setText(R.id.mytask_name, item.name)
            .setText(R.id.mytask_description, item.description)
            .setText(R.id.mytask_progress, "${item.completeChapter}/${item.totalChapter}")
            .setGone(R.id.mytask_lock, !item.locked)
            .setGone(R.id.mytask_Evaluation, item.score.isNullOrEmpty())
        holder.getView<View>(R.id.mytask_lock).setOnClickListener(MyTaskAdapterConvertClosure2)
        holder.getView<View>(R.id.mytask_Evaluation).setOnClickListener(MyTaskAdapterConvertClosure(this, item))
    }
}
