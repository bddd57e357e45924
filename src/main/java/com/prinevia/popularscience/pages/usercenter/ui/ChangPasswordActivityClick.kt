/*
 * Runs the change-password screen: one extension attaches click, text-change and checkbox
 * listeners to the layout's views. The old password is checked against the copy in the "password"
 * shared preferences, and the new password is checked against length and character-class rules.
 * When every check passes, the submit handler sends the change through
 * ChangePasswordActivityRequest with the saved token and the intent's "id" extra, and putPassword
 * handles the reply. The String extensions at the end supply the character checks used by both the
 * live hints and the submit.
 */
package com.prinevia.popularscience.pages.usercenter.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonElement
import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.common.util.ToastUtil
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.main.MainActivity
import com.prinevia.popularscience.pages.usercenter.request.ChangePasswordActivityRequest
import com.prinevia.popularscience.utils.SoftKeyboardHelper
import org.greenrobot.eventbus.EventBus

/**
 * Every listener is found with findViewById, so this must run after the activity's layout is in
 * place; ChangePasswordActivity calls it from initData.
 */
fun ChangePasswordActivity.onClickEvent() {
    findViewById<ImageView>(R.id.cp_back).setOnClickListener {
        finish()
        HTAutoTrackHelper.trackViewOnClick(it)
    }
    findViewById<TextView>(R.id.cp_ok).setOnClickListener {
        SoftKeyboardHelper.hideSoftKeyboardOnAct(this@onClickEvent)
        val oldpassword = findViewById<EditText>(R.id.cp_passwordold).text.toString()
        val newpassword = findViewById<EditText>(R.id.cp_passwordnew).text.toString()
        // The old password is checked only on the device, against the stored copy; if nothing is
        // stored, the default is empty, so only an empty old-password field matches.
        val password = getSharedPreferences("password", Activity.MODE_PRIVATE)
        val spass = password?.getString("password", "")

        if (spass == oldpassword) {
            // The rules run in order and only the first failing one is shown; e.g. "abcdefgh"
            // passes the length check but has no digit, so only the digit toast appears.
            if (newpassword.length < 8) {
                ToastUtil.showToast("新密码至少8位")
            } else if (!newpassword.isContainNumberCase()){
                ToastUtil.showToast("新密码必须包含数字")
            }else if (!newpassword.isContainUpperCase()){
                ToastUtil.showToast("新密码必须包含大写字母")
            }else if (!newpassword.isContainLowerCase()){
                ToastUtil.showToast("新密码必须包含小写字母")
            }else if (!newpassword.isContainSpeCase()){
                ToastUtil.showToast("新密码必须包含特殊字符")
            }
            else {
                // Reached only when every rule passes; the request also needs the saved token and
                // the int extra "id" passed to this activity.
                val sp = getSharedPreferences("token", Activity.MODE_PRIVATE)
                val token = sp?.getString("token", "")
                val intent = this.intent
                val bundle = intent.extras
                var id = bundle?.getInt("id")
                if (token != null) {
                    ChangePasswordActivityRequest().getPassword(
                        this@onClickEvent,
                        oldpassword,
                        newpassword,
                        id!!,
                        token
                    ) {
                        // The reply goes to putPassword, which acts only when the reply reads
                        // "true".
                        putPassword(it)
                    }
                }
            }
        } else {
            ToastUtil.showToast("原始密码错误输入错误")
        }
        HTAutoTrackHelper.trackViewOnClick(it)
    }
    findViewById<EditText>(R.id.cp_passwordold).addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            val text = findViewById<EditText>(R.id.cp_passwordold).text.toString()
            val password = getSharedPreferences("password", Activity.MODE_PRIVATE)
            val spass = password?.getString("password", "")
            // This gives a live hint for the old field: the hint is hidden once the text equals
            // the stored password. Otherwise it shows an empty text for empty input, a 6-16 length
            // message, or the wrong-password message; e.g. a 5-character entry gets the length
            // message.
            if (spass == text) {
                findViewById<TextView>(R.id.cp_tv3).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.cp_tv3).visibility = View.VISIBLE
                if (text.isEmpty()) {
                    findViewById<TextView>(R.id.cp_tv3).text = ""
                } else if (text.length < 6 || text.length > 16) {
                    findViewById<TextView>(R.id.cp_tv3).text = "密码必须是6-16位"
                } else {
                    findViewById<TextView>(R.id.cp_tv3).text = "原始密码错误输入错误"
                }
            }
        }
    })
    findViewById<EditText>(R.id.cp_passwordnew).addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            val text = findViewById<EditText>(R.id.cp_passwordnew).text.toString()
            // Empty input only clears the hint's text and leaves its visibility as it was; a value
            // that passes the same five rules as the submit hides the hint, and any other value
            // shows the format message.
            if (text.isEmpty()) {
                findViewById<TextView>(R.id.cp_tv4).text = ""
            } else if (text.length >= 8 && text.isContainUpperCase() && text.isContainLowerCase() && text.isContainNumberCase(
                ) && text.isContainSpeCase()
            ) {
                findViewById<TextView>(R.id.cp_tv4).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.cp_tv4).text = "新密码8-15位、由数字+大小写英文字母+特殊符号组成"
                findViewById<TextView>(R.id.cp_tv4).visibility = View.VISIBLE
            }
        }
    })
    findViewById<CheckBox>(R.id.cp_select).setOnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            Log.e("TAG", "值$isChecked")
            findViewById<EditText>(R.id.cp_passwordold).transformationMethod =
                HideReturnsTransformationMethod.getInstance()
            findViewById<CheckBox>(R.id.cp_select).setBackgroundResource(R.mipmap.xianshi)
        } else {
            findViewById<EditText>(R.id.cp_passwordold).transformationMethod =
                PasswordTransformationMethod.getInstance()
            findViewById<CheckBox>(R.id.cp_select).setBackgroundResource(R.mipmap.yincang)
        }
        HTAutoTrackHelper.trackViewOnClick(buttonView)
    }
    findViewById<CheckBox>(R.id.cp_select2).setOnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            Log.e("TAG", "值$isChecked")
            findViewById<EditText>(R.id.cp_passwordnew).transformationMethod =
                HideReturnsTransformationMethod.getInstance()
            findViewById<CheckBox>(R.id.cp_select2).setBackgroundResource(R.mipmap.xianshi)
        } else {
            findViewById<EditText>(R.id.cp_passwordnew).transformationMethod =
                PasswordTransformationMethod.getInstance()
            findViewById<CheckBox>(R.id.cp_select2).setBackgroundResource(R.mipmap.yincang)
        }
        HTAutoTrackHelper.trackViewOnClick(buttonView)
    }
}

fun ChangePasswordActivity.putPassword(get: JsonElement?) {
    val newpassword = findViewById<EditText>(R.id.cp_passwordnew).text.toString()
    // The edit is committed whatever the reply, but the new password is put only when the reply
    // string is "true".
    val s = getSharedPreferences("password", Activity.MODE_PRIVATE).edit()
    if (get?.asString == "true") s.putString("password", newpassword)
    s.commit()
    if (get?.asString == "true") {
        ToastUtil.showToast("修改成功，请您重新登陆")
        val sharedPreferences = getSharedPreferences("token", Activity.MODE_PRIVATE)
        // Clearing every entry of the token preferences makes the user sign in again; the event is
        // posted sticky, so subscribers that register later still receive "close".
        sharedPreferences?.edit()?.clear()?.commit()
        val intent = Intent(activity, MainActivity::class.java)
        EventBus.getDefault().postSticky("close")
        val bundle = Bundle()
        bundle.putString("desc", "desc")
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }
}

fun String.isContainSpeCase(): Boolean {

    // The pattern is a chain of optional runs: CJK ideographs, lowercase, uppercase, digits, '-',
    // '_' and whitespace. Each match contains only those characters, so any other character
    // survives the replace below.
    val regEx = "[一-龥]*[a-z]*[A-Z]*\\d*-*_*\\s*" //允许字符

    val s = Regex(regEx).replace(this, "") //过滤后字符串

    // '-' and '_' are removed by the pattern, so they are counted here on their own; e.g. "Abc1!"
    // leaves "!" and returns true, while "Abc12345" leaves "" and returns false.
    return (s.length > 0 || this.contains("-") || this.contains("_"))
}

/**
 * 是否包含大写
 */
fun String.isContainUpperCase(): Boolean {
    return Regex("[A-Z]").containsMatchIn(this)
}

/**
 * 是否包含小写
 */
fun String.isContainLowerCase(): Boolean {
    return Regex("[a-z]").containsMatchIn(this)
}

/**
 * 是否包含数字
 */
fun String.isContainNumberCase(): Boolean {
    // Only ASCII digits 0-9 count.
    return Regex("[0-9]").containsMatchIn(this)
}
