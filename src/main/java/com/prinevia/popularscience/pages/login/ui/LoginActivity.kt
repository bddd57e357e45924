/*
 * Fills the login form's account and password fields from values the login helpers saved in
 * SharedPreferences, hides a text view, and jumps straight to HomeActivity when a token is already
 * stored. initDialog builds a privacy dialog that cannot be cancelled: the accept button dismisses
 * it, the decline button only shows a toast, and three text links each open a privacy page.
 */
package com.prinevia.popularscience.pages.login.ui

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.net.bean.response.ChapterInfo
import com.garvabex.parents.net.bean.response.ChapterLearnedBean
import com.garvabex.parents.pattern.BaseNoStateActivity
import com.prinevia.popularscience.HomeActivity
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.setting.Privacy_one_Activity
import com.prinevia.popularscience.module.setting.Privacy_three_Activity
import com.prinevia.popularscience.module.setting.Privacy_two_Activity
import com.prinevia.popularscience.pages.login.util.getLoginNumber
import com.prinevia.popularscience.pages.login.util.getLoginPassword
import com.prinevia.popularscience.pages.login.util.isUserLogin

class LoginActivity : BaseNoStateActivity() {
    private var homeworkProjectUrl: String = ""
    private var chapterDetailList: ArrayList<ChapterInfo> = ArrayList()
    private var chapterLearnedList: ArrayList<ChapterLearnedBean> = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initData() {

    }

    override fun initView() {
        // The getter returns an empty string when nothing was saved, so on a first run both fields
        // start blank.
        findViewById<EditText>(R.id.main_account_number).setText(getLoginNumber(this))
        findViewById<EditText>(R.id.main_password).setText(getLoginPassword(this))
        findViewById<TextView>(R.id.main_listview).visibility = View.GONE
        // LoginActivity is an Activity, so this resolves to the Activity overload, which is true
        // only when the saved token is non-empty; finish() takes this screen off the back stack so
        // Back from home does not return here.
        if (isUserLogin(this)) {
            startActivity(Intent(this, HomeActivity::class.java))
            this.finish()
        }

    }


    override fun onNetReConnected(isReconnect: Boolean) {
    }

    override fun onNetUnConnected() {
    }

    fun initViewUI() {
    }


    /**
     * 初始化Dialog
     */
    private fun initDialog() {
        val dialog = AlertDialog.Builder(this).create()
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val v: View = inflater.inflate(R.layout.privacy_window, null)
        dialog?.setView(v)
        // With cancelling off, Back and outside touches cannot close the dialog, so the accept
        // button is the only way out.
        dialog?.setCancelable(false)
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.show()

        // Views are looked up on the inflated layout v, which exists before show(), so the order
        // of show and lookup does not matter here.
        val pwNot = v.findViewById<TextView>(R.id.pw_not_in_use)
        val pwYes = v.findViewById<TextView>(R.id.pw_yes)
        val tv2 = v.findViewById<TextView>(R.id.py_tv2)
        val tv3 = v.findViewById<TextView>(R.id.py_tv3)
        val tv4 = v.findViewById<TextView>(R.id.py_tv4)


        // Declining leaves the dialog open and only explains why.
        pwNot.setOnClickListener {
            ToastUtil.showToast("您需要同意后才可以继续使用示例公司提供的服务")
        }

        pwYes.setOnClickListener {
            dialog?.dismiss()
        }



        // The links do not dismiss the dialog, so it is still showing when the user comes back
        // from a privacy page.
        tv2.setOnClickListener {
            val intent = Intent(this, Privacy_one_Activity::class.java)
            startActivity(intent)
        }

        tv3.setOnClickListener {
            val intent = Intent(this, Privacy_two_Activity::class.java)
            startActivity(intent)
        }

        tv4.setOnClickListener {
            val intent = Intent(this, Privacy_three_Activity::class.java)
            startActivity(intent)
        }
    }
}
