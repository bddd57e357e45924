/*
 * Shows a fixed agreement web page in its web view, with a back button that closes the screen. All
 * set-up happens in initData, and initView is empty.
 */
package com.prinevia.popularscience.module.setting

import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.pattern.BaseStateTitleActivity
import com.prinevia.popularscience.R
import kotlinx.android.synthetic.main.activity_privacy_two_.*

//个人隐私协议
class Privacy_two_Activity : BaseStateTitleActivity() {
    override fun getLayoutId(): Int {
        // The layout name keeps its trailing underscore, matching the synthetic import.
        return R.layout.activity_privacy_two_
    }

    override fun getTitleContent(): String {
        return ""
    }

    override fun initView() {
    }

    override fun initData() {
        py_two_wb.loadUrl("https://docs.sciencekids.example/agreement-privacy.html")
        py_two_back.setOnClickListener {
            finish()
            HTAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
