/*
 * Shows a fixed agreement web page in the layout's web view, with a back button that closes the
 * screen. The web view is hidden when the network is reported lost and shown again on reconnect.
 */
package com.prinevia.popularscience.module.setting

import android.view.View

import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.pattern.BaseStateTitleActivity
import com.prinevia.popularscience.R
import kotlinx.android.synthetic.main.activity_privacy_one.*

//用户系统协议
class Privacy_one_Activity : BaseStateTitleActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_one
    }

    override fun getTitleContent(): String {
        // An empty title, since this layout has its own back control.
        return ""
    }

    override fun initData() {
    }

    override fun initView() {
        py_one_wb.loadUrl("https://docs.sciencekids.example/agreement-user.html")
        py_one_back.setOnClickListener {
            finish()
            // Logged after finish(), which only schedules the close, so the click still gets
            // tracked.
            HTAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onNetUnConnected() {
        super.onNetUnConnected()
        py_one_wb.visibility = View.GONE
    }

    override fun onNetReConnected(isReconnect: Boolean) {
        super.onNetReConnected(isReconnect)
        py_one_wb.visibility = View.VISIBLE
    }
}
