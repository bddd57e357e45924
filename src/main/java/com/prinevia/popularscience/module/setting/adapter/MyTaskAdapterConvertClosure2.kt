package com.prinevia.popularscience.module.setting.adapter

import android.view.View

import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.common.util.ToastUtil

object MyTaskAdapterConvertClosure2 : View.OnClickListener {
    override fun onClick(view: View?) {
        ToastUtil.showToast("课程未解锁")
        HTAutoTrackHelper.trackViewOnClick(view)
    }
}
