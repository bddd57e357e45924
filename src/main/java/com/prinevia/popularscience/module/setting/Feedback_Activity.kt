/*
 * Collects a feedback text and an optional phone number, and shows a live character count as the
 * user types. On submit it checks both inputs, then passes them with the id extra to the
 * presenter. A successful reply shows a toast and closes the screen. An error reply is handed to
 * LoginTool.loginTimeOut together with its code.
 */
package com.prinevia.popularscience.module.setting

import android.text.Editable
import android.text.TextWatcher

import com.google.gson.JsonElement
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.pattern.BaseMvpActivityNoTitle
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.setting.contract.FeedbackContract
import com.prinevia.popularscience.module.setting.presenter.FeedbackPresenter
import com.prinevia.popularscience.pages.login.util.LoginTool

import kotlinx.android.synthetic.main.activity_feedback.*

class Feedback_Activity : BaseMvpActivityNoTitle<FeedbackContract.Presenter>(), FeedbackContract.View {
    override fun createPresenter(): FeedbackContract.Presenter = FeedbackPresenter()

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initView() {
        val intent = intent
        val extras = intent.extras
        val id=extras?.getInt("id")
        feedback_back.setOnClickListener {
            finish()
        }

        feedback_desc.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                var length = feedback_desc.length()
                // Recomputed after every edit; for example, 12 typed characters display "12/200".
                feedback_number.text = "$length/200"
            }

        })

        feedback_next.setOnClickListener {
            val textdesc= feedback_desc.text.toString()
            val textphone = feedback_tv4.text.toString()
            // The description needs at least 5 characters, so "good" (4) is refused with a toast
            // and nothing is sent.
            if (textdesc.length < 5){
                ToastUtil.showToast("至少输入五个字")
                return@setOnClickListener
            }else if (textphone.length != 11 && textphone.isNotEmpty()){
                ToastUtil.showToast("手机格式不正确")
                return@setOnClickListener
            }


            // The id comes from the launching intent's extras, read once when initView runs.
            mPresenter.getFeedBack(textdesc, textphone, id!!)
        }
    }

    override fun initData() {

    }

    override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {
    }

    override fun putFeedBack(get: JsonElement?) {
        ToastUtil.showToast("提交成功")
        finish()
    }

    override fun putFeedBackError(error: String, errorCode: Int) {
        // The error text and its code are both passed on, so LoginTool receives the code along
        // with the message.
        LoginTool.loginTimeOut(this, error, errorCode)
    }
}
