/*
 * Shows the user's personal center. initData reads a saved token, asks the presenter for the
 * profile, and wires the menu rows to other screens and to a logout dialog. When the profile
 * arrives, putPersonalcenter fills in the labels and stores the name, id, sex and grade. The click
 * handlers read these stored fields, so the rows that need an id do nothing until the profile has
 * loaded. The EventBus subscription starts in getLayoutId and ends in onDestroy; meanwhile, posted
 * strings either close the host activity or reload the profile.
 */
package com.prinevia.popularscience.module.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.net.bean.response.PersonalcenterBean
import com.garvabex.parents.pattern.BaseMvpFragment
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.main.MainActivity
import com.prinevia.popularscience.module.setting.Aboutus_Activity
import com.prinevia.popularscience.module.setting.Feedback_Activity
import com.prinevia.popularscience.module.setting.LogoutActivity
import com.prinevia.popularscience.module.setting.Personal_informationActivity
import com.prinevia.popularscience.module.setting.contract.PersonalcenterContract
import com.prinevia.popularscience.module.setting.presenter.PersonalcenterPresenter
import com.prinevia.popularscience.pages.login.util.LoginTool
import com.prinevia.popularscience.pages.usercenter.ui.ChangePasswordActivity
import com.prinevia.popularscience.utils.Senceutlis

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class personalcenter_Fragment : BaseMvpFragment<PersonalcenterContract.Presenter>(), PersonalcenterContract.View {
    /**
     * Set in initData and reused by OnMessage for reloads.
     */
    private var token: String? = null
    private var name: String? = null
    /**
     * Stays null until putPersonalcenter runs; the handlers for rows one, two and four return
     * early while it is null.
     */
    private var id: Int ?= null
    private var sex: Int ?= null
    private var gradeId: Int?  = null
    private var descs: String? = null
    override fun getLayoutId(): Int {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        return R.layout.fragment_personalcenter
    }

    override fun initView(layout: View?, savedInstanceState: Bundle?) {
    }

    override fun initData() {
        val userInfo: SharedPreferences? = activity?.getSharedPreferences("token", Context.MODE_PRIVATE)
        // Because the default is "", a missing key gives an empty string, not null; token is null
        // only when the fragment has no activity.
        token = userInfo?.getString("token", "")
        // A stored-but-empty token still sends a request with "".
        if (token != null) {
            mPresenter.getPersonalcenter(token!!)
        }
        // Runs after the view lookups are possible; any row not found is skipped silently by the
        // safe calls.
        initOnClick()
    }

    private fun initOnClick(){
        view?.findViewById<LinearLayout>(R.id.plt_llt_one)?.setOnClickListener {
            if (id == null) return@setOnClickListener  // the profile is not in yet
            val intent = Intent(activity,Personal_informationActivity::class.java)
            val bundle = Bundle()
            bundle.putString("name",name)
            // Assumes sex and gradeId came with id; if the bean left either null, !! throws here.
            bundle.putInt("sex", sex!!)
            bundle.putInt("gradeid", gradeId!!)
            bundle.putInt("id", id!!)
            intent.putExtras(bundle)
            Senceutlis.btc_mobile_wisdom_personal_btn(UserManager.instance.userId)
            startActivity(intent)
        }
        view?.findViewById<TextView>(R.id.plt_out)?.setOnClickListener {
            val dialog = AlertDialog.Builder(context).create()
            val view = LayoutInflater.from(context).inflate(R.layout.out_window, null)
            dialog?.setView(view)
            // Not cancelable, so only the two buttons close the dialog.
            dialog?.setCancelable(false)
            // The transparent window lets the inflated layout's own background show.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.show()
            val cancel = view.findViewById<TextView>(R.id.out_cancel)
            val confirm = view.findViewById<TextView>(R.id.out_confirm)
            cancel.setOnClickListener {
                dialog?.dismiss()
            }
            confirm.setOnClickListener {
                val userInfo: SharedPreferences? = activity?.getSharedPreferences("token", Context.MODE_PRIVATE)
                // Clears every key in the "token" file, not just the token; commit writes
                // synchronously, so the data is gone before MainActivity starts.
                userInfo?.let { it1 -> it1.edit()}?.clear()?.commit()
                val intent = Intent(activity,MainActivity::class.java)
                val bundle = Bundle()
                bundle.putString("desc","desc")
                intent.putExtras(bundle)
                startActivity(intent)
                dialog?.dismiss()
                // Closing the host activity leaves MainActivity as the screen the user sees.
                activity?.finish()
            }
        }
        view?.findViewById<LinearLayout>(R.id.plt_llt_five)?.setOnClickListener {
            val intent = Intent(activity,Aboutus_Activity::class.java)
            startActivity(intent)
        }
        view?.findViewById<LinearLayout>(R.id.plt_llt_two)?.setOnClickListener {
            //修改密码
            if (id == null) return@setOnClickListener
            val intent = Intent(activity,ChangePasswordActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("id", id!!)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        view?.findViewById<LinearLayout>(R.id.plt_llt_three)?.setOnClickListener {
            val intent = Intent(activity,LogoutActivity::class.java)
            startActivity(intent)
        }
        // Unlike the other rows, this uses !!, so a missing view or row throws instead of being
        // skipped.
        view!!.findViewById<LinearLayout>(R.id.plt_llt_four)!!.setOnClickListener {
            if (id == null) return@setOnClickListener
            val intent = Intent(activity,Feedback_Activity::class.java)
            val bundle = Bundle()
            bundle.putInt("id", id!!)
            intent.putExtras(bundle)
            startActivity(intent)
        }

    }

    override fun createPresenter(): PersonalcenterContract.Presenter {
        return PersonalcenterPresenter()
    }

    /**
     * Stores the fields the click handlers depend on, then updates the labels; if the view is
     * already gone, only the fields change.
     */
    override fun putPersonalcenter(data: PersonalcenterBean) {
        name = data.name
        id = data.id
        sex = data.sex
        gradeId = data.gradeId
        view?.findViewById<TextView>(R.id.plt_name)?.text = name
        view?.findViewById<TextView>(R.id.plt_id)?.text = "当前登录账号:${data.userName}"
    }

    /**
     * Passes the message and code to LoginTool; nothing happens once the fragment is detached.
     */
    override fun putPersonalcenterError(error: String,errorCode:Int) {
        activity?.let { LoginTool.loginTimeOut(it,error,errorCode) }
    }
    override fun isLazyLoad(): Boolean {
        return super.isLazyLoad();
    }
    /**
     * Network errors are ignored here.
     */
    override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
        //取消EventBus的订阅
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives every String posted to the default EventBus, delivered on the main thread: "close"
     * finishes the activity, and any other text, such as "refresh", re-fetches the profile with
     * the stored token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessage(desc:String){
       if (desc == "close"){
           activity?.finish()
       }else{
           if (token != null) {
               mPresenter.getPersonalcenter(token!!)
           }
       }
    }
}
