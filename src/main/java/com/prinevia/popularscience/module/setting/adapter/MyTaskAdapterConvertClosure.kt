package com.prinevia.popularscience.module.setting.adapter

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.net.bean.response.MyTaskBeanItem
import com.prinevia.popularscience.R
import com.prinevia.popularscience.utils.Senceutlis

import org.greenrobot.eventbus.EventBus

class MyTaskAdapterConvertClosure(
        private val adapter: MyTaskAdapter,
        private val item: MyTaskBeanItem,
) : View.OnClickListener {
    override fun onClick(v: View) {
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
            EventBus.getDefault().postSticky(item)
            dialog?.dismiss()
            HTAutoTrackHelper.trackViewOnClick(it)
        }
        dialog?.setView(evaluation)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.show()
        el_tv.text = item.remarks
        el_back.setOnClickListener {
            dialog?.dismiss()
            HTAutoTrackHelper.trackViewOnClick(it)
        }
        el_rb.rating = item.score.toFloat()
        HTAutoTrackHelper.trackViewOnClick(v)
    }


}
