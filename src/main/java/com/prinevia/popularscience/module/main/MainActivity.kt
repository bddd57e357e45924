/*
 * MainActivity is a login screen with three jobs: collecting consent to the privacy agreements,
 * signing in with an account and password, and making the student complete a name, gender and
 * grade profile when the server marks them as not enabled. Control runs from initView to
 * MainPresenter requests, whose results come back through the MainContract.View callbacks:
 * AboutLogin, putselectStudent, putUpdatainformation and putRegisteredstatus, plus the error
 * callbacks. The visibility of main_complete serves as the "agreement accepted" state, which login
 * reads and setChecked/setUnChecked write. A "start"/"end" login status and the saved token decide
 * whether a later launch queries the student straight away. A sticky EventBus string "closeLogin"
 * can close the screen from elsewhere.
 */
package com.prinevia.popularscience.module.main

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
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

import kotlinx.android.synthetic.main.activity_main.*
import kotlin.system.exitProcess

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity: BaseMvpActivityNoTitle<MainContract.Presenter>(), MainContract.View {

    private var flag = true

    override fun createPresenter(): MainContract.Presenter = MainPresenter()

    /**
     * Registration with EventBus happens here, when the base class asks for the layout id, rather
     * than in a lifecycle callback; onDestroy undoes it.
     */
    override fun getLayoutId(): Int {
        EventBus.getDefault().register(this)
        return R.layout.activity_main
    }

    /**
     * Builds the non-cancelable first-install consent dialog. The only way out is to accept or to
     * leave the app, and each link opens one of the three privacy activities on top of it.
     */
    private fun initDialog() {

        val dialog = AlertDialog.Builder(this).create()                            //这里用于创建一个main_dialog的对象
        val inflater = LayoutInflater.from(this)                      //LayoutInflater 的实例
        val view = inflater.inflate(R.layout.privacy_window, null)             //这里创建隐私协议弹窗的自定义布局
        dialog?.setView(view)                      //这里设置dialog为我们创建的布局
        dialog?.setCancelable(false)            //点击屏幕或物理返回键时,dialog不消失
        // A zero color int is fully transparent, so only the inflated layout's own background is
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.show()

        val pwNotInUse = view.findViewById<TextView>(R.id.pw_not_in_use)
        val pwYes = view.findViewById<TextView>(R.id.pw_yes)
        val pyTv2 = view.findViewById<TextView>(R.id.py_tv2)
        val pyTv3 = view.findViewById<TextView>(R.id.py_tv3)
        val pyTv4 = view.findViewById<TextView>(R.id.py_tv4)

        //不同意则退出应用
        pwNotInUse.setOnClickListener { exitProcess(0) }

        // Accepting stores the first-install marker so the dialog is not shown again, and ticks
        // the agreement box on the main form.
        pwYes.setOnClickListener {
            setFirstInstall()
            setChecked()
            dialog?.dismiss()
        }

        pyTv2.setOnClickListener{
            //用户服务协议
            var intent = Intent(this,Privacy_one_Activity::class.java)
            startActivity(intent)
        }
        pyTv3.setOnClickListener{
            //隐私政策
            var intent = Intent(this,Privacy_two_Activity::class.java)
            startActivity(intent)
        }
        pyTv4.setOnClickListener{
            //儿童隐私政策
            var intent = Intent(this,Privacy_three_Activity::class.java)
            startActivity(intent)
        }

    }

    /**
     * Before anything else, asks the presenter whether registration is enabled, which lands in
     * putRegisteredstatus. A stored session is resumed only when isUserLogin() is true and the
     * status is exactly "start". Any other status, such as "end" after reaching HomeActivity, is
     * reset to "start" so that the next launch can resume.
     */
    override fun initView() {
        mPresenter.getRegisteredstatus()
        //已登录过则直接查询学生信息
        if (this.isUserLogin()&& this.getLoginStatus() == "start"){//已登录过
            mPresenter.getselectStudent(this.getLoginToken())
        }else{
            this.setLoginStatus("start")
        }      // 读取保存的账号和密码
        // Prefills the form from two separate preference files, "number" and "password". A missing
        // value yields an empty string, so the fields simply stay empty.
        var userNumber = getSharedPreferences("number", Context.MODE_PRIVATE).getString("number", "")
        var userPassword = getSharedPreferences("password", Context.MODE_PRIVATE).getString("password", "")

        main_account_number.setText(userNumber)
        main_password.setText(userPassword)


        main_listview.visibility = View.GONE
        // Each launch starts with the agreement unticked. It becomes ticked only when the user
        // taps rr or accepts the first-install dialog shown just below.
        setUnChecked()
        initOnClick()//初始化点击事件

        if (isFirstInstall()) {
            initDialog()
        }
    }

    /**
     * Wires every control on the login form. Login depends on the agreement state that the rr row
     * toggles through main_complete's visibility.
     */
    private fun initOnClick() {
        //注册
        main_remember_password_text.setOnClickListener {
            var intent = Intent(this,RegisteredActivity::class.java)
            startActivity(intent)
        }
        // 是否显示密码
        main_select.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                Log.e("TAG", "值${isChecked}" )
                // HideReturnsTransformationMethod shows the password as plain text, and
                // PasswordTransformationMethod masks it again. The background icon follows the
                // same checked state.
                main_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                main_select.setBackgroundResource(R.mipmap.xianshi)
            }else {
                main_password.transformationMethod = PasswordTransformationMethod.getInstance()
                main_select.setBackgroundResource(R.mipmap.yincang)
            }
        }
        // 选择用户隐私
        rr.setOnClickListener {
            // The check mark's visibility is the only record of consent, so toggling it here is
            // what unlocks the login button's request.
            if (main_complete.visibility == View.GONE){
                setChecked()
            }else {
                setUnChecked()
            }
        }
        // 登录
        main_login.setOnClickListener {
            // With the agreement unticked, no request is sent. With it ticked, getLogin is called
            // only when both account and password are non-empty; a result arrives in AboutLogin or
            // putAboutLogin.
            if (main_complete.visibility == View.GONE){
                ToastUtil.showToast("请您勾选用户隐私协议")
            }else{
                val account = main_account_number.text.toString()
                val password = main_password.text.toString()

                if (!(TextUtils.isEmpty(account) || TextUtils.isEmpty(password))){
                    mPresenter.getLogin(account,password)
                }else{
                    ToastUtil.showToast("请输入账号或密码")
                }
            }
        }
        //用户协议
        main_user_services_agreement.setOnClickListener {
            var intent = Intent(this,Privacy_one_Activity::class.java)
            startActivity(intent)
        }
        //隐私政策
        main_privacy_policy.setOnClickListener {
            var intent = Intent(this,Privacy_two_Activity::class.java)
            startActivity(intent)
        }
        //儿童隐私政策
        main_childrens_rivacy_olicy.setOnClickListener {
            var intent = Intent(this,Privacy_three_Activity::class.java)
            startActivity(intent)
        }


    }


    /**
     * setUnChecked and setChecked must stay paired: the login background and main_complete's
     * visibility change together, and login checks only the visibility.
     */
    fun setUnChecked(){

        main_login.setBackgroundResource(R.drawable.login_bg1)
        main_complete.visibility = View.GONE
    }
    fun setChecked(){
        main_login.setBackgroundResource(R.drawable.bg_login_tv)
        main_complete.visibility = View.VISIBLE
    }

    override fun initData() {

    }

    //获取AboutLogin数据
    override fun AboutLogin(data: UserInfoBean) {
        // A successful response without a token is treated as a failed login, and nothing is
        // saved.
        if (TextUtils.isEmpty(data.token)){
            ToastUtil.showToast("登录信息为空")
            return
        }

        // The order matters here: the token is saved with setLoginToken before getselectStudent
        // reads it back through getLoginToken.
        LoginManager.getInstance().saveLoginInfo(data.token!!, "", data)
        this.saveLoginUserNameAndPassword(main_account_number.text.toString(),data.name,main_password.text.toString())
        this.setLoginToken(data.token)
        mPresenter.getselectStudent(this.getLoginToken())
        Senceutlis.btc_mobile_wisdom_class_login_success("student", "account", UserManager.getInstance().userId)

    }
    //修改信息
    override fun putUpdatainformation(get: JsonElement?) {
        // Called after the profile update succeeds. Setting "end" marks the login as finished
        // before moving to HomeActivity and closing this screen.
        this.setLoginStatus("end")
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
    //修改信息失败
    override fun putUpdata(error: String, errorCode: Int) {
        ToastUtil.showToast(error)
    }


    //查询学生信息
    override fun putselectStudent(data: PersonalcenterBean) {

        // courseVersion is compared as text, so any value whose string form is "1" clears the
        // stored token and stops here, leaving the user on the login form.
        if (data.courseVersion.toString() == "1"){
            this.setLoginToken("")
            ToastUtil.showToast("该课程不支持移动端")
            return
        }
        // enable equal to 0 means the profile must be completed first through initLoginDialog. Any
        // other value goes straight to HomeActivity with the status set to "end".
        when(data.enable){
            0 -> {
                initLoginDialog()
            }
            else -> {
                this.setLoginStatus("end")
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
        }


    }
    //是否开启注册功能
    override fun putRegisteredstatus(get: JsonElement) {
        // The server value 1 shows the register link and 2 hides it; any other value leaves the
        // current visibility as it is.
        when(get.asInt){
            1 ->  main_remember_password_text.visibility = View.VISIBLE
            2 ->  main_remember_password_text.visibility = View.GONE
        }
    }
    //获取AboutLogin数据失败
    override fun putAboutLogin(error: String, errCode: Int) {
        // Clearing the token after a failed login keeps a stale token from being used by a later
        // getselectStudent call.
        this.setLoginToken("")
        ToastUtil.showToast(error)
    }


    /**
     * Builds the non-cancelable profile dialog. Its save handler sends the name, a gender code,
     * the grade number and the token to getUpdatainformation, and the outcome arrives in
     * putUpdatainformation or putUpdata.
     */
    private fun initLoginDialog() {
        val dialog = AlertDialog.Builder(this).create()                            //这里用于创建一个main_dialog的对象
        val inflater = LayoutInflater.from(this)                      //LayoutInflater 的实例
        val view = inflater.inflate(R.layout.personal_information_window, null)             //这里创建完善个人信息弹窗的自定义布局
        dialog?.setView(view)                      //这里设置dialog为我们创建的布局
        dialog?.setCancelable(false)            //点击屏幕或物理返回键时,dialog不消失
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.show()
        var saveChanges = view.findViewById<TextView>(R.id.save_changes)//保存修改
        val piLltBoy = view.findViewById<LinearLayout>(R.id.pi_llt_boy)
        val piLltGirl = view.findViewById<LinearLayout>(R.id.pi_llt_girl)
        val ivBoy = view.findViewById<ImageView>(R.id.iv_boy)
        val ivGirl = view.findViewById<ImageView>(R.id.iv_girl)
        val piboyGb = view.findViewById<TextView>(R.id.boy)
        val pigirlGb = view.findViewById<TextView>(R.id.girl)
        //姓名
        val piName = view.findViewById<EditText>(R.id.pi_name)
        val piListview = view.findViewById<ListView>(R.id.pi_listview)
        //年级
        val piCb1 = view.findViewById<CheckBox>(R.id.pi_cb1)
        // A local flag, separate from the field of the same name, that tracks whether the next tap
        // on piCb1 opens (true) or closes (false) the grade list.
        var flag = true

        piName.setText(this.getLoginUserName())

        // 只允许输入文字和数字
        val inputFilter = object : InputFilter {
            // Returning "" discards the whole inserted chunk if any character in it is not a
            // letter or digit; returning null keeps the input as typed. For example, pasting
            // "ab-1" inserts nothing, while "ab1" is kept. Character.isLetterOrDigit also accepts
            // CJK letters.
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                for (i in start until end) {
                    if (!Character.isLetterOrDigit(source[i])) {
                        return ""
                    }
                }
                return null
            }
        }
        // The custom filter runs first and LengthFilter(17) second, so rejected characters never
        // count toward the 17-character limit.
        piName.filters = arrayOf(inputFilter,InputFilter.LengthFilter(17)) //输入 设置最大输入长度
        piName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 去掉输入中的空格
                val text = s.toString()
                // Calling setText here fires onTextChanged again, but the new text contains no
                // spaces, so the recursion stops after one pass. setSelection puts the cursor back
                // at the end.
                if (text.contains(" ")) {
                    val newText = text.replace(" ", "")
                    piName.setText(newText)
                    piName.setSelection(newText.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // 展开或收起年级列表
        piCb1.setOnClickListener {
            // While the list is open the save button is hidden, so saving cannot happen halfway
            // through choosing a grade.
            if (flag) {
                piListview.visibility = View.VISIBLE
                saveChanges.visibility = View.GONE
            } else {
                piListview.visibility = View.GONE
                saveChanges.visibility = View.VISIBLE
            }
            flag = !flag
        }

        var mclass = 0
        //年级选择
        val classlist = ArrayList<String>()
        classlist.apply {
            add("\u4e00\u5e74\u7ea7")
            add("\u4e8c\u5e74\u7ea7")
            add("\u4e09\u5e74\u7ea7")
            add("\u56db\u5e74\u7ea7")
            add("\u4e94\u5e74\u7ea7")
            add("\u516d\u5e74\u7ea7")
            add("\u4e03\u5e74\u7ea7")
            add("\u516b\u5e74\u7ea7")
            add("\u4e5d\u5e74\u7ea7")
        }
        val adapter =  ListViewAdapter(classlist,this)
        piListview.adapter = adapter


        //年级选择
        piListview.setOnItemClickListener { _, _, position, _ ->
            piCb1.text = classlist[position]
            // The grade number is one-based: tapping the third entry (position 2) gives mclass 3.
            // The nine entries give values 1 to 9. flag is reset so that the next tap on piCb1
            // opens the list again.
            mclass = position + 1
            piListview.visibility = View.GONE
            saveChanges.visibility = View.VISIBLE
            flag = true
        }
        var boyflag = true
        var girlflag = false

        // The two gender rows set opposite selected states on the row, icon and label. boyflag
        // starts true, so without a tap the boy code is what gets sent.
        piLltBoy.setOnClickListener {
            boyflag = true
            girlflag = false
            piLltBoy.isSelected = true
            piLltGirl.isSelected = false
            ivBoy.isSelected = true
            ivGirl.isSelected = false
            piboyGb.isSelected = true
            pigirlGb.isSelected = false
        }

        piLltGirl.setOnClickListener {
            boyflag = false
            girlflag = true
            piLltBoy.isSelected = false
            piLltGirl.isSelected = true
            ivBoy.isSelected = false
            ivGirl.isSelected = true
            piboyGb.isSelected = false
            pigirlGb.isSelected = true
        }

        saveChanges.setOnClickListener {
            // Validation runs in order: empty name, grade still showing the "请选择年级" placeholder,
            // then name length outside 2 to 17. The first failing check shows a toast and the
            // dialog stays open.
            var name = piName.text.toString()
            var s = piCb1.text.toString()
            if (TextUtils.isEmpty(name)){
                ToastUtil.showToast("请输入您的姓名")
                return@setOnClickListener
            }
            if (s =="请选择年级"){
                ToastUtil.showToast("年级不能为空！！！")
                return@setOnClickListener
            }
            if (name.length <2 || name.length >17 ){
                ToastUtil.showToast("名字长度为2-17个字")
                return@setOnClickListener
            }


            // boyflag maps to gender code 1, and anything else to 2. The dialog is dismissed as
            // soon as the request is sent, so a failure reported in putUpdata shows only a toast.
            if (boyflag){
                //男
                mPresenter.getUpdatainformation(UserManager.getInstance().getUserId(), name,1,mclass,this.getLoginToken())
                dialog?.dismiss()
            }else{
                // 女
                mPresenter.getUpdatainformation(UserManager.getInstance().getUserId(), name,2,mclass,this.getLoginToken())
                dialog?.dismiss()
            }


        }

    }

    /**
     * commit writes synchronously, so the marker is on disk before the dialog closes.
     */
    fun setFirstInstall() {
        val sp = getSharedPreferences("isFirstInstall", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putString("isFirstInstall", "1")
        edit.commit()
    }

    /**
     * A missing key defaults to "0", so a fresh install returns true until setFirstInstall stores
     * "1".
     */
    fun isFirstInstall(): Boolean {
        val sp = getSharedPreferences("isFirstInstall", Context.MODE_PRIVATE)
        return sp.getString("isFirstInstall", "0") == "0"
    }

    override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes every sticky event in the default bus, not only this screen's, so a
        // leftover "closeLogin" cannot immediately finish a later instance when it registers.
        EventBus.getDefault().removeAllStickyEvents()
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, a "closeLogin" posted before this activity registered is
     * still delivered on registration. Other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun OnMessage(close:String) {
        if (close == "closeLogin") {
            finish()
        }

    }
}
