/*
 * Runs the account registration screen and the steps that follow it until the user reaches
 * HomeActivity. The login button sends the account and password to the presenter only after the
 * privacy agreement is ticked, and the visibility of registered_complete is the only record of
 * that tick. AboutLogin stores the token and asks for the student profile. putselectStudent then
 * rejects the course, opens the profile-completion dialog, or goes home. Shared state lives in
 * preferences: the login status ("start" until the flow finishes, then "end"), the login token,
 * and the first-install flag that decides whether the privacy dialog appears.
 */
package com.prinevia.popularscience.module.main

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.JsonElement
import com.garvabex.parents.base.user.LoginManager
import com.garvabex.parents.base.user.UserInfoBean
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.net.bean.response.PersonalcenterBean
import com.garvabex.parents.pattern.BaseMvpActivityNoTitle
import com.prinevia.popularscience.HomeActivity
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.main.contract.MainContract
import com.prinevia.popularscience.module.main.presenter.MainPresenter
import com.prinevia.popularscience.module.setting.Privacy_one_Activity
import com.prinevia.popularscience.module.setting.Privacy_three_Activity
import com.prinevia.popularscience.module.setting.Privacy_two_Activity
import com.prinevia.popularscience.module.setting.adapter.ListViewAdapter
import com.prinevia.popularscience.pages.login.util.getLoginStatus
import com.prinevia.popularscience.pages.login.util.getLoginToken
import com.prinevia.popularscience.pages.login.util.getLoginUserName
import com.prinevia.popularscience.pages.login.util.isUserLogin
import com.prinevia.popularscience.pages.login.util.saveLoginUserNameAndPassword
import com.prinevia.popularscience.pages.login.util.setLoginStatus
import com.prinevia.popularscience.pages.login.util.setLoginToken
import com.prinevia.popularscience.utils.Senceutlis
import kotlinx.android.synthetic.main.activity_registered.*
import org.greenrobot.eventbus.EventBus

/**
 * 注册页面
 */
class RegisteredActivity : BaseMvpActivityNoTitle<MainContract.Presenter>(), MainContract.View {

    private var flag: Boolean = true
    override fun createPresenter(): MainContract.Presenter = MainPresenter()

    override fun initData() {
    }

    /**
     * Builds the first-install privacy dialog from privacy_window; the user can only leave it
     * through its buttons, and the three text links open the policy pages while the dialog stays
     * open behind them.
     */
    private fun initDialog() {
        val mDialog = AlertDialog.Builder(this).create()
        val view = LayoutInflater.from(this).inflate(R.layout.privacy_window, null)
        mDialog?.setView(view)
        // Not cancelable, so the back key and taps outside the dialog do not dismiss it.
        mDialog?.setCancelable(false)
        val window: Window? = mDialog?.window
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog?.show()
        val not_in_use = view.findViewById<TextView>(R.id.pw_not_in_use)
        val yes = view.findViewById<TextView>(R.id.pw_yes)
        val tv2 = view.findViewById<TextView>(R.id.py_tv2)
        val tv3 = view.findViewById<TextView>(R.id.py_tv3)
        val tv4 = view.findViewById<TextView>(R.id.py_tv4)
        not_in_use.setOnClickListener {
        }

        // Accepting stores the flag so isFirstInstall returns false from then on, and ticks the
        // agreement so the user can register at once.
        yes.setOnClickListener {
            setFirstInstall()
            setChecked()
            mDialog?.dismiss()
        }

        tv2.setOnClickListener {
            var intent = Intent(this, Privacy_one_Activity::class.java)
            startActivity(intent)
        }
        tv3.setOnClickListener {
            var intent = Intent(this, Privacy_two_Activity::class.java)
            startActivity(intent)
        }
        tv4.setOnClickListener {
            var intent = Intent(this, Privacy_three_Activity::class.java)
            startActivity(intent)
        }
    }

    override fun initView() {
        // When isUserLogin holds and the status is still "start", a login saved earlier never
        // reached "end", so the stored token is reused to fetch the profile and the flow resumes
        // at putselectStudent; otherwise the status is reset to "start".
        if (isUserLogin(this@RegisteredActivity) && getLoginStatus(this@RegisteredActivity) == "start") {
            val loginToken = getLoginToken(this@RegisteredActivity)
            mPresenter.getselectStudent(loginToken)
        } else {
            setLoginStatus(this@RegisteredActivity, "start")
        }
        val ss = SpannableString(" 请使用英文字符注册您的账号")
        // The span uses 11 in dip units, so the hint is drawn at that fixed size however large the
        // typed text is.
        val abolute = AbsoluteSizeSpan(11, true)
        ss.setSpan(abolute, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val register_account = findViewById<EditText>(R.id.registered_account_number)
        register_account.setHint(SpannableString(ss))
        val registered_listview = findViewById<TextView>(R.id.registered_listview)
        registered_listview.visibility = View.GONE
        // The agreement starts unticked every time the screen is built; the privacy dialog may
        // tick it again on first install.
        setUnChecked()
        initOnClick()

        //判断是否是第一次安装
        if (isFirstInstall()) {
            initDialog()
        }
    }

    private fun initOnClick() {
        val registered_remember_password_text =
            findViewById<TextView>(R.id.registered_remember_password_text)
        registered_remember_password_text.setOnClickListener{
            // The "remember password" text just closes this screen, returning to whatever started
            // it.
            finish() }
        val registered_select = findViewById<CheckBox>(R.id.registered_select)
        // When checked, the password is shown as plain text; when unchecked it is masked again,
        // and the background icon is swapped to match.
        registered_select.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                Log.e("TAG", "值" + isChecked)
                registered_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                findViewById<CheckBox>(R.id.registered_select).setBackgroundResource(R.mipmap.xianshi)
            } else {
                registered_password.transformationMethod = PasswordTransformationMethod.getInstance()
                findViewById<CheckBox>(R.id.registered_select).setBackgroundResource(R.mipmap.yincang)
            }
        }
        val rr = findViewById<RelativeLayout>(R.id.rr)
        // Tapping the row toggles consent by flipping registered_complete between GONE and VISIBLE
        // through the two helpers below.
        rr.setOnClickListener {
            val registered_complete = registered_complete
            if (registered_complete.visibility == View.GONE) {
                setChecked()
            } else {
                setUnChecked()
            }
        }

        //登录按钮
        registered_login.setOnClickListener {
            val registered_complete = registered_complete
            // The consent check runs before the field check, so an unticked agreement is reported
            // even when both fields are empty.
            if (registered_complete.visibility == View.GONE) {
                ToastUtil.showToast("请您勾选用户隐私协议")
                return@setOnClickListener
            }
            val registered_account = registered_account_number.text.toString()
            val password = registered_password.text.toString()
            //学生登录
            if (!TextUtils.isEmpty(registered_account) && !TextUtils.isEmpty(password)) {
                mPresenter.getRegistered(registered_account, password)
            } else {
                ToastUtil.showToast("请输入账号或密码")
            }
        }
        //跳转用户服务协议及隐私政策条款
        registered_user_services_agreement.setOnClickListener {
            val intent = Intent(this, Privacy_one_Activity::class.java)
            startActivity(intent)
        }
        registered_privacy_policy.setOnClickListener {
            val intent1 = Intent(this, Privacy_two_Activity::class.java)
            startActivity(intent1)
        }
        registered_childrens_rivacy_olicy.setOnClickListener {
            val intent2 = Intent(this, Privacy_three_Activity::class.java)
            startActivity(intent2)
        }
    }

    /**
     * Keeps the login button background and the tick mark in step; consent is read from the tick's
     * visibility, so change both only through these two methods.
     */
    fun setUnChecked() {
        registered_login.setBackgroundResource(R.drawable.login_bg1)
        val registered_complete = registered_complete
        registered_complete.visibility = View.GONE
    }

    fun setChecked() {
        registered_login.setBackgroundResource(R.drawable.bg_login_tv)
        val registered_complete = registered_complete
        registered_complete.visibility = View.VISIBLE
    }

    override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {
    }

    override fun putRegisteredstatus(get: JsonElement) {
    }

    override fun AboutLogin(data: UserInfoBean) {
        // TextUtils.isEmpty is true for both null and "", so the non-null assertion below runs
        // only on a non-empty token.
        if (TextUtils.isEmpty(data.token)) {
            ToastUtil.showToast("登录信息为空")
        } else {
            LoginManager.getInstance().saveLoginInfo(data.token!!, "", data)
            // The account and password are read from the fields when the response arrives, not
            // when the request was sent.
            saveLoginUserNameAndPassword(this@RegisteredActivity,registered_account_number.text.toString(), data.name,registered_password.text.toString())
            setLoginToken(this@RegisteredActivity, data.token)
            // The token is read back from preferences right after being written, so the profile
            // request uses exactly what was stored.
            mPresenter.getselectStudent(getLoginToken(this@RegisteredActivity))
            Senceutlis.btc_mobile_wisdom_class_login_success("student", "account", UserManager.getInstance().getUserId())
        }
    }

    override fun putUpdatainformation(get: JsonElement?) {
        // A sticky post keeps the "closeLogin" event for subscribers that register after this
        // point.
        EventBus.getDefault().postSticky("closeLogin")
        // Marking the status "end" stops initView from resuming this flow on a later visit.
        setLoginStatus(this@RegisteredActivity, "end")
        startActivity(Intent(this@RegisteredActivity, HomeActivity::class.java))
        finish()
    }

    override fun putUpdata(error: String, errorCode: Int) {
        ToastUtil.showToast(error)
    }

    override fun putselectStudent(data: PersonalcenterBean) {
        val courseVersion = data.courseVersion
        // The string template compares the text form of courseVersion, so a numeric 1 and a string
        // "1" both match and the stored token is cleared.
        if ("$courseVersion" == "1") {
            setLoginToken(this@RegisteredActivity, "")
            ToastUtil.showToast("该课程不支持移动端")
        } else {
            // An enable of 0 opens the profile dialog; any other value, null included, goes
            // straight to the home screen the same way putUpdatainformation does.
            if (data.enable == 0) {
                //完善信息
                initLoginDialog()
            } else {
                //关闭启动页面回到首页
                EventBus.getDefault().postSticky("closeLogin")
                setLoginStatus(this@RegisteredActivity, "end")
                startActivity(Intent(this@RegisteredActivity, HomeActivity::class.java))
                finish()
            }
        }
    }

    override fun putAboutLogin(error: String, errCode: Int) {
        // The stored token is cleared on a failed login before the error is shown.
        setLoginToken(this@RegisteredActivity, "")
        ToastUtil.showToast(error)
    }

    /**
     * 修改
     */
    private fun initLoginDialog() {
        // Builds a non-cancelable dialog for completing the profile, with the name prefilled from
        // the stored user name, a grade picker, a gender choice and a save button.
        val mDialog = AlertDialog.Builder(this).create()
        val view = LayoutInflater.from(this).inflate(R.layout.personal_information_window, null)
        mDialog?.setView(view)
        mDialog?.setCancelable(false)
        val window: Window? = mDialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog?.show()
        val save_changes = view.findViewById<TextView>(R.id.save_changes)
        val pi_llt_boy = view.findViewById<LinearLayout>(R.id.pi_llt_boy)
        val pi_llt_girl = view.findViewById<LinearLayout>(R.id.pi_llt_girl)
        val iv_boy = view.findViewById<ImageView>(R.id.iv_boy)
        val iv_boy2 = view.findViewById<ImageView>(R.id.iv_girl)
        val boy = view.findViewById<TextView>(R.id.boy)
        val girl = view.findViewById<TextView>(R.id.girl)
        val pi_name = view.findViewById<EditText>(R.id.pi_name)
        val pi_listview = view.findViewById<ListView>(R.id.pi_listview)
        val pi_cb1 = view.findViewById<CheckBox>(R.id.pi_cb1)
        // 年级列表是否处于收起状态
        var collapsed = true

        val editString = getLoginUserName(this@RegisteredActivity)

        pi_name.setText(editString)
        // 过滤表情符号
        val inputFilter = object : InputFilter {
            // Returning "" drops the whole inserted chunk when any character in it is a surrogate
            // or an OTHER_SYMBOL; returning null keeps the input unchanged. For example, pasting
            // "ab" plus an emoji rejects all of it, not just the emoji.
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                if (source == null) {
                    return null
                }
                for (index in start until end) {
                    val type = Character.getType(source[index])
                    if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                        return ""
                    }
                }
                return null
            }
        }
        // The filters run in array order, and the length filter caps the name at 17 chars,
        // matching the upper bound checked on save.
        pi_name.filters = arrayOf<InputFilter>(inputFilter, InputFilter.LengthFilter(17))
        // 去掉输入的空格
        pi_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // setText fires this listener again, but the new text has no spaces, so the second
                // pass does nothing; the cursor is moved to the end.
                if (s != null && s.contains(" ")) {
                    val text = s.toString().replace(" ", "")
                    pi_name.setText(text)
                    pi_name.setSelection(text.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // 展开或收起年级列表
        pi_cb1.setOnClickListener {
            // Save is hidden while the grade list is open, so the dialog cannot be saved while a
            // grade is being chosen.
            if (collapsed) {
                pi_listview.visibility = View.VISIBLE
                save_changes.visibility = View.GONE
                collapsed = false
            } else {
                pi_listview.visibility = View.GONE
                save_changes.visibility = View.VISIBLE
                collapsed = true
            }
        }
        val list = ArrayList<String>()
        list.add("一年级")
        list.add("二年级")
        list.add("三年级")
        list.add("四年级")
        list.add("五年级")
        list.add("六年级")
        list.add("七年级")
        list.add("八年级")
        list.add("九年级")
        val mAdapter = ListViewAdapter(list, this)
        pi_listview.adapter = mAdapter
        // The grade code is position + 1, so "一年级" gives 1 and "九年级" gives 9; it stays 0 until an
        // item is picked, but the save check reads the checkbox text, not this value.
        var mclass = 0
        // Only boyflag decides the gender sent on save; it starts true, so code 1 is sent when no
        // gender is tapped.
        var boyflag= true
        var grillflag= false
        pi_listview.setOnItemClickListener { _, _, position, _ ->
            pi_cb1.text = list[position]
            mclass = position + 1
            pi_listview.visibility = View.GONE
            save_changes.visibility = View.VISIBLE
            collapsed = true
        }

        /**
         * 男女点击
         */
        pi_llt_boy.setOnClickListener {
            boyflag = true
            grillflag = false
            // The same selected state is set on the row, its icon and its label, so state-based
            // drawables on all three switch together.
            pi_llt_boy.isSelected = true
            pi_llt_girl.isSelected = false
            iv_boy.isSelected = true
            iv_boy2.isSelected = false
            boy.isSelected = true
            girl.isSelected = false
        }
        pi_llt_girl.setOnClickListener {
            boyflag = false
            grillflag = true
            pi_llt_boy.isSelected = false
            pi_llt_girl.isSelected = true
            iv_boy.isSelected = false
            iv_boy2.isSelected = true
            boy.isSelected = false
            girl.isSelected = true
        }
        save_changes.setOnClickListener {
            // These locals shadow the views with their text, so the checks below work on strings.
            val pi_name = pi_name.text.toString()
            val pi_cb1 = pi_cb1.text.toString()

            if (TextUtils.isEmpty(pi_name)) {
                ToastUtil.showToast("请输入您的姓名")
                return@setOnClickListener
            } else if (pi_cb1 == "请选择年级") {
                ToastUtil.showToast("年级不能为空！！！")
                return@setOnClickListener
            }
            // Length counts chars, so a one-character name such as "李" is rejected, and so is any
            // name over 17 chars.
            if (pi_name.length in 2..17) {
                if (boyflag ) {
                    // Gender is sent as 1 for boy and 2 for girl, and the dialog closes as soon as
                    // the request is sent, without waiting for the result.
                    mPresenter.getUpdatainformation(
                        UserManager.getInstance().getUserId(),
                        pi_name,
                        1,
                        mclass,
                        getLoginToken(this@RegisteredActivity)
                    )
                    mDialog?.dismiss()
                } else {
                    mPresenter.getUpdatainformation(
                        UserManager.getInstance().getUserId(),
                        pi_name,
                        2,
                        mclass,
                        getLoginToken(this@RegisteredActivity)
                    )
                    mDialog?.dismiss()
                }
            } else{
                ToastUtil.showToast("名字长度为2-17个字")
            }
        }

    }

    //保存首次安装标记
    fun setFirstInstall() {
        val sp: SharedPreferences =
            getSharedPreferences("isFirstInstall", Context.MODE_PRIVATE)
        var editor: SharedPreferences.Editor = sp.edit()
        editor.putString("isFirstInstall", "1")
        // commit writes synchronously, so the flag is stored before this method returns.
        editor.commit()
    }

    //读取首次安装标记
    fun isFirstInstall(): Boolean {
        val sp: SharedPreferences =
            getSharedPreferences("isFirstInstall", Context.MODE_PRIVATE)
        // A missing key reads as "0", so a fresh install returns true; any other stored value
        // counts as already seen.
        return sp.getString("isFirstInstall", "0") == "0"
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.activity_registered
}
