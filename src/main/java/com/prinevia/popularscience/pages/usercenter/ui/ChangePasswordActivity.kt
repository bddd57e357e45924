/*
 * Hosts the change-password screen: initView blanks both hint labels, initData attaches every
 * listener through onClickEvent, and getLayoutId supplies the layout.
 */
package com.prinevia.popularscience.pages.usercenter.ui

import android.widget.TextView
import com.garvabex.parents.pattern.BaseNoStateActivity
import com.prinevia.popularscience.R

class ChangePasswordActivity : BaseNoStateActivity() {

    override fun initView() {
        findViewById<TextView>(R.id.cp_tv3).text = ""
        findViewById<TextView>(R.id.cp_tv4).text = ""
    }

    fun initViewUI() {
    }

    override fun initData() {
        onClickEvent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_password
    }

    override fun onNetReConnected(isReconnect: Boolean) {
    }

    override fun onNetUnConnected() {
    }
}
