/*
 * Runs an account-deletion screen where the user types a phone number and a password. Each field
 * shows or hides a prompt depending on whether it matches a value stored in shared preferences.
 * The confirm button sends the phone, password, optional desc and saved token to the presenter.
 * The presenter answers through putAccountPassword. When the answer is "true", it clears the token
 * preferences, opens MainActivity with a desc extra, posts a sticky "close" event and finishes.
 * Failures go to LoginTool.loginTimeOut. The base class drives setup through getLayoutId,
 * createPresenter and initView, and initView calls initOnClick.
 */
package com.prinevia.popularscience.module.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.JsonElement
import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.pattern.BaseMvpActivityNoTitle
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.main.MainActivity
import com.prinevia.popularscience.module.setting.contract.AccountPasswordContract
import com.prinevia.popularscience.module.setting.presenter.AccountPasswordPresenter
import com.prinevia.popularscience.pages.login.util.LoginTool

import org.greenrobot.eventbus.EventBus

/*
* 注销账号
* */
class AccountPasswordActivity : BaseMvpActivityNoTitle<AccountPasswordContract.Presenter>(),
    AccountPasswordContract.View {
    /**
     * This comes from the launching intent's extras and stays null when none was passed. It is
     * sent as an empty string through orEmpty.
     */
    private  var desc:String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_account_password
    }

    override fun initData() {
    }

    override fun createPresenter(): AccountPasswordContract.Presenter {
        return AccountPasswordPresenter()
    }

    override fun initView() {
       initOnClick()
    }



    override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {
    }

    /**
     * initView()中调用,
     * 绑定界面的事件
     */
    private fun initOnClick(){
        //获取本地token
        val sp= getSharedPreferences("token",MODE_PRIVATE)
        // The token is read once, when the listeners are set up. The confirm click therefore uses
        // this captured value, and a missing key yields an empty string rather than null.
        val token=sp?.getString("token", "")

        //通过intent传值，此界面的desc可为null
        val intent: Intent = intent
        val bunlde:Bundle? =intent.extras
        desc=bunlde?.getString("desc")


        //返回上页
        val ap_back:ImageView= findViewById(R.id.ap_back)
        ap_back.setOnClickListener {
           finish()
           HTAutoTrackHelper.trackViewOnClick(it)
        }

        val ap_id:EditText=findViewById(R.id.ap_id)

        //账号监听器
        ap_id.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // After every edit, the whole field is compared with the stored "number". For example,
            // with "12345" stored, typing "123" shows the prompt, "12345" hides it, and clearing
            // the field hides it again.
            override fun afterTextChanged(s: Editable?) {
                val ap_id:EditText= findViewById(R.id.ap_id)
                val content=ap_id.text.toString()

                val sp= getSharedPreferences("number", Context.MODE_PRIVATE)
                val number=sp.getString("number", "")
                Log.e("tester","afterTextChanged: "+number)
                if (content==number){
                    val ap_number_prompt:TextView= findViewById(R.id.ap_number_prompt)
                    //提示语隐藏
                    ap_number_prompt.visibility= View.GONE
                }else{
                    val ap_number_prompt:TextView= findViewById(R.id.ap_number_prompt)
                    //提示语显示
                    ap_number_prompt.visibility= View.VISIBLE
                }
                // This check runs after the match test so that an empty field overrides it.
                // Otherwise clearing the field would leave the prompt showing whenever a stored
                // number exists.
                if (content.isEmpty()){
                    val ap_number_prompt:TextView= findViewById(R.id.ap_number_prompt)
                    //提示语隐藏
                    ap_number_prompt.visibility= View.GONE
                }
            }
        })

        val ap_password:EditText=findViewById(R.id.ap_password)

        //密码
        ap_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // This works the same way as the account field, but compares against the "userpass"
            // value kept in its own preferences file.
            override fun afterTextChanged(s: Editable?) {
                val ap_password:EditText= findViewById(R.id.ap_password)
                val passwordcontent=ap_password.text.toString()

                val sp= getSharedPreferences("userpass", MODE_PRIVATE)
                val userpass=sp.getString("userpass", "")

                Log.e("tester","afterTextChanged")

                if (passwordcontent==userpass){
                    val ap_password_prompt:TextView= findViewById(R.id.ap_password_prompt)
                    //提示语隐藏
                    ap_password_prompt.visibility= View.GONE
                }else{
                    val ap_password_prompt:TextView= findViewById(R.id.ap_password_prompt)
                    //提示语显示
                    ap_password_prompt.visibility= View.VISIBLE
                }
                if (passwordcontent.isEmpty()){
                    val ap_password_prompt:TextView= findViewById(R.id.ap_password_prompt)
                    //提示语隐藏
                    ap_password_prompt.visibility= View.GONE
                }
            }
        })


        //确定注销
        val ap_ok:TextView=findViewById(R.id.ap_ok)
        // Both fields are read at click time. A visible prompt does not block submission, so
        // mismatched input is still sent to the presenter.
        ap_ok.setOnClickListener {
            val ap_id:EditText=findViewById(R.id.ap_id)
            val phone=ap_id.text.toString()
            val ap_password:EditText=findViewById(R.id.ap_password)
            val password=ap_password.text.toString()
            // When no token is available the request is skipped, but the click is still tracked.
            if (token!=null) {
                mPresenter.getAccountPassword(phone, password, desc.orEmpty(),token)
            }
            HTAutoTrackHelper.trackViewOnClick(it)
        }

    }

    /*
    * 注销账号
    * */
    override fun putAccountPassword(get: JsonElement) {
       //注销成功
       if (get.asString=="true"){
           ToastUtil.showToast("注销成功")
           //清除本地相关数据
           val sp= getSharedPreferences("token", Context.MODE_PRIVATE)
           if (sp != null) {
               // commit writes synchronously, so the whole "token" file is empty before
               // MainActivity starts. The "number" and "userpass" preferences are not touched.
               sp.edit().clear().commit();//清空缓存
           }

           //成功后返回到主页
           val intent= Intent(this, MainActivity::class.java)
           val bunlde=Bundle()
           // The extra's value is the literal text "desc", and it is stored under the key "desc".
           bunlde.putString("desc","desc")
           intent.putExtras(bunlde)
           startActivity(intent)
           // Because the event is sticky, subscribers that register after this post still receive
           // "close".
           EventBus.getDefault().postSticky("close")
           finish()
       }
    }
    //账号注销失败
    override fun putAccountPasswordError(error: String, errorCode: Int) {
      // The error text and code are handed to LoginTool together with this activity, which serves
      // as the context.
      LoginTool.loginTimeOut(this,error,errorCode)
    }
}
