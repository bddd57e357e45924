/*
 * Shows a fixed agreement web page in its web view, with a back button that closes the screen. The
 * page and listener are set up in initData, and initView does nothing.
 */
package com.prinevia.popularscience.module.setting

import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.pattern.BaseStateTitleActivity
import com.prinevia.popularscience.R
import kotlinx.android.synthetic.main.activity_privacy_three.*

//儿童隐私协议
class Privacy_three_Activity : BaseStateTitleActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_three
    }

    override fun getTitleContent(): String {
        return ""
    }

    override fun initView() {
    }

    override fun initData() {
        py_three_wb.loadUrl("https://docs.sciencekids.example/agreement-kids-privacy.html")
        py_three_back.setOnClickListener {
            finish()
            // Logged after finish(), which only schedules the close.
            HTAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
