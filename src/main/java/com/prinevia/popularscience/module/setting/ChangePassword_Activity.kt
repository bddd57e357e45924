/*
 * Lets the user change their password. Two input fields are checked as the user types, against a
 * length rule and a character rule. The confirm button sends the old password, the new password,
 * the id extra and a stored token to the presenter, and the reply comes back through putPassword
 * or putPassworderror. The id and token are read once, when the listeners are set up from
 * initView, and the confirm click captures them. On a "true" reply the new password is saved, the
 * token preferences are wiped, a sticky "close" event is posted and MainActivity is opened before
 * this screen closes.
 */
package com.prinevia.popularscience.module.setting

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.TextView

import com.google.gson.JsonElement
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.pattern.BaseMvpActivityNoTitle
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.main.MainActivity
import com.prinevia.popularscience.module.setting.contract.ChangePasswordContract
import com.prinevia.popularscience.module.setting.presenter.ChangePasswoedPresenter
import com.prinevia.popularscience.utils.SoftKeyboardHelper

import kotlinx.android.synthetic.main.activity_change_password.*

import org.greenrobot.eventbus.EventBus

class ChangePassword_Activity : BaseMvpActivityNoTitle<ChangePasswordContract.Presenter>(), ChangePasswordContract.View {

    override fun createPresenter(): ChangePasswordContract.Presenter = ChangePasswoedPresenter()


    /**
     * Left empty, so a network error changes nothing on this screen.
     */
    override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {
    }

    override fun getLayoutId(): Int  = R.layout.activity_change_password

    override fun initView() {
        // Both labels start with a prompt to enter the password; the text watchers below later
        // replace the text and toggle visibility.
        cp_tv3.text = "请您输入密码"
        cp_tv4.text = "请您输入密码"
        initOnClick()
    }

    override fun initData() {

    }
    private fun initOnClick() {
        val intent = intent
        val extras = intent.extras
        // Read once here and captured by the confirm click; it is null when the launching intent
        // carried no extras.
        val id=extras?.getInt("id")

        val mySp: SharedPreferences? = getSharedPreferences("token", 0)
        // Read only at setup, so every confirm click sends the token stored when the screen
        // opened; it is an empty string when the key is missing.
        var token = mySp?.getString("token", "")




        //返回键
        cp_back.setOnClickListener {
            finish()
        }

        //保存后点击确认按钮
        cp_ok.setOnClickListener {
            SoftKeyboardHelper.hideSoftKeyboardOnAct(this)
            val mySp1: SharedPreferences = getSharedPreferences("password", 0)
            // Compares the old-password field with the value saved under "password"; on a mismatch
            // the old-password label shows an error message.
            if(mySp1.getString("password", "") != cp_passwordold.text.toString()){
                cp_tv3.text = "输入密码错误"
            }
            val oldpassword= cp_passwordold.text.toString()
            val newpassword= cp_passwordnew.text.toString()

            if (token != null) {
                // The current field texts are read at click time, so the request carries whatever
                // is typed at that moment.
                mPresenter.getPassword(oldpassword ,newpassword, id!! , token)
            }
        }

        //监听密码编辑框
        cp_passwordold.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val password=cp_passwordold.text.toString()

                // The range is inclusive, so "12345" (5 chars) shows the hint while "123456" (6)
                // and a 16-char entry hide it.
                if (password.length in 6..16) {
                    cp_tv3.visibility = View.GONE
                } else {
                    cp_tv3.text = "密码必须是6-16位"
                    cp_tv3.visibility = View.VISIBLE
                }
            }


        })

        //新密码
        cp_passwordnew.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val num=cp_passwordnew.text.toString()
                // matches() tests the whole string: the lookaheads need at least one uppercase
                // letter, one lowercase letter and one digit, and .{8,15} needs at least 8 chars.
                // For example, "Abc12345" hides the hint, and "abcdefg1" shows it because it has
                // no uppercase letter.
                if(Regex("(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])([a-z]*[A-Z]*\\s*).{8,15}").matches(num)){
                    cp_tv4.visibility = View.GONE
                }
                else{
                    cp_tv4.text = "（8-15位、由数字+大小写英文字母+特殊符号组成）"
                    cp_tv4.visibility = View.VISIBLE
                }
            }

        })

        //监听明文和密文的切换
        cp_select.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Log.e("TAG","值"+isChecked)
                //选中状态
                cp_passwordold.transformationMethod = HideReturnsTransformationMethod.getInstance()
                cp_select.setBackgroundResource(R.mipmap.xianshi)

            } else {
                //未选中状态
                cp_passwordold.transformationMethod = PasswordTransformationMethod.getInstance()
                cp_select.setBackgroundResource(R.mipmap.yincang)
            }
        }

        //监听新密码的加密和明文
        cp_select2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Log.e("TAG","值"+isChecked)
                //选中状态
                cp_passwordnew.transformationMethod = HideReturnsTransformationMethod.getInstance()
                cp_select2.setBackgroundResource(R.mipmap.xianshi)

            } else {
                //未选中状态
                cp_passwordnew.transformationMethod = PasswordTransformationMethod.getInstance()
                cp_select2.setBackgroundResource(R.mipmap.yincang)
            }
        }
    }

    override fun putPassword(get: JsonElement?) {
        // Read when the reply arrives, so this is the field's text at that moment, not necessarily
        // what was sent.
        val userpass=cp_passwordnew.text.toString()
        val getSharedPreferences = getSharedPreferences("userpass", Context.MODE_PRIVATE)
        val editor = getSharedPreferences.edit()
        // Stored only when the reply's string value is "true"; commit writes synchronously, so the
        // value is saved before the screen moves on.
        if (get?.asString=="true") editor.putString("userpass", userpass)
            //使用commit当数据立即保存修改准确
        editor.commit()
        if (get?.asString=="true") {
            ToastUtil.showToast("修改成功，请您重新登陆")
            val mySp: SharedPreferences? = getSharedPreferences("token", 0)
            if (mySp != null) {
                // Removes every entry in the "token" preferences, matching the toast that asks the
                // user to sign in again.
                mySp.edit().clear().commit()
            }
            val intent = Intent(this, MainActivity::class.java)
            // A sticky post stays held by EventBus, so subscribers that register later still
            // receive "close".
            EventBus.getDefault().postSticky("close")
            val bundle = Bundle()
            bundle.putString("desc", "desc")
            intent.putExtras(bundle)
            //切换相应的界面
            startActivity(intent)
            // Closing this screen means Back from MainActivity does not return to the form.
            finish()


        }

    }

    override fun putPassworderror(error: String) {
        // Shows the presenter's message unchanged.
        ToastUtil.showToast(error)
    }

}
