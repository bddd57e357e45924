/*
 * Shows the name passed in the intent for editing. On save it strips spaces and checks the length,
 * then sends the change together with the sex and grade id from the intent and the stored token.
 * On success it posts a refresh event and the new name as a sticky string event, then closes. A
 * failed update goes to the login helper, and the contract's remaining callbacks do nothing here.
 */
package com.prinevia.popularscience.module.setting

import android.content.Context
import android.widget.EditText
import com.garvabex.parents.net.bean.response.PersonalcenterBean
import com.garvabex.parents.base.user.UserInfoBean
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.pattern.BaseMvpActivityNoTitle
import com.google.gson.JsonElement
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.main.contract.MainContract
import com.prinevia.popularscience.module.main.presenter.MainPresenter
import com.prinevia.popularscience.pages.login.util.LoginTool
import org.greenrobot.eventbus.EventBus

/** Edits the student's name, saved through updateStudent; the personal-information page shows it. */
class NicknameActivity : BaseMvpActivityNoTitle<MainContract.Presenter>(), MainContract.View {
    private val nameEdit by lazy { findViewById<EditText>(R.id.nickname_edit) }

    override fun createPresenter(): MainContract.Presenter = MainPresenter()

    override fun getLayoutId(): Int = R.layout.activity_nickname

    override fun initView() {
        nameEdit.setText(intent.getStringExtra("name"))
        findViewById<android.view.View>(R.id.nickname_back).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.nickname_save).setOnClickListener {
            // Only plain spaces are removed, inner ones too. For example "a b c" becomes "abc",
            // which counts 3 characters and passes the 2 to 17 check.
            val name = nameEdit.text.toString().replace(" ", "")
            if (name.length < 2 || name.length > 17) {
                ToastUtil.showToast("名字长度为2-17个字")
                return@setOnClickListener
            }
            val token = getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "") ?: ""
            mPresenter.getUpdatainformation(UserManager.instance.userId, name,
                intent.getIntExtra("sex", 0), intent.getIntExtra("gradeId", 0), token)
        }
    }

    override fun initData() {}

    override fun putUpdatainformation(get: JsonElement?) {
        ToastUtil.showToast("修改成功")
        EventBus.getDefault().post("nicknamerefresh")
        // Being sticky, this name is also delivered to a subscriber that registers after the post,
        // such as a page that comes into view after this one closes.
        EventBus.getDefault().postSticky(nameEdit.text.toString().replace(" ", ""))
        finish()
    }

    override fun putUpdata(error: String, errorCode: Int) = LoginTool.loginTimeOut(this, error, errorCode)

    override fun putRegisteredstatus(get: JsonElement) {}
    override fun putAboutLogin(error: String, errCode: Int) {}
    override fun AboutLogin(data: UserInfoBean) {}
    override fun putselectStudent(data: PersonalcenterBean) {}
    override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {}
}
