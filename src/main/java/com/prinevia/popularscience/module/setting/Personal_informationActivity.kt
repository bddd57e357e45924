/*
 * Shows a user's nickname, sex and grade, and edits them. initData reads the starting values from
 * the Intent extras, fills the labels and wires the click handlers. The sex and grade pickers show
 * the choice at once and send the whole profile through the presenter. The pending codes in
 * sexcount and gradecount become sex and gradeId only when putUpdatainformation reports success.
 * String events from EventBus either replace the shown nickname or close the screen; registration
 * happens in getLayoutId and ends in onDestroy.
 */
package com.prinevia.popularscience.module.setting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.JsonElement
import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.base.user.UserInfoBean
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.net.bean.response.PersonalcenterBean
import com.garvabex.parents.pattern.BaseMvpActivityNoTitle
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.main.contract.MainContract
import com.prinevia.popularscience.module.main.presenter.MainPresenter
import com.prinevia.popularscience.pages.login.util.LoginTool
import kotlinx.android.synthetic.main.activity_personal_information.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * MVP view for MainContract. Only the update success and failure callbacks do work here, and
 * GradePickerClick drives the same presenter through this activity's internal fields.
 */
class Personal_informationActivity : BaseMvpActivityNoTitle<MainContract.Presenter>(),MainContract.View {
     /**
      * Last confirmed nickname, sex code (1 for 男, 2 for 女) and grade code (1 to 9). They are
      * internal so that GradePickerClick can read name and the pending codes.
      */
     internal var name:String?=null
     internal var sex:Int?=null
     internal var gradeId:Int?=null
     /**
      * Snapshot of the nickname label, taken when the nickname row is tapped.
      */
     private var names:String ?=null
     /**
      * Sex and grade codes chosen in a picker but not yet confirmed by the server.
      * putUpdatainformation copies them into sex and gradeId.
      */
     internal var sexcount:Int?=null
     internal var gradecount:Int?=null
     private var id:Int?=null

    /**
     * The extras must be read before initView and initOnClick run, because both use name, sex and
     * gradeId. The click handlers later pass sex and gradeId on with !!, so these must hold values
     * by then.
     */
    override fun initData() {
        val intent = intent
        val extras = intent.extras
        name = extras?.getString("name").toString()
        sex = extras?.getInt("sex")
        gradeId = extras?.getInt("gradeid")
        id = extras?.getInt("id")
        initView()
        initOnClick()
    }
    private fun initOnClick() {
        // The token is read once from the "token" preferences file, with an empty default. Every
        // listener built here captures it, GradePickerClick included.
        val sharedPreferences3 = getSharedPreferences("token", Context.MODE_PRIVATE)
        val token = sharedPreferences3.getString("token", "")
        plin_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Takes the nickname as currently shown, which OnMessage may have changed since
                // initData, and sends it to NicknameActivity along with the unchanged sex and
                // grade codes.
                names = plin_names.text.toString()
                val intent = Intent(this@Personal_informationActivity, NicknameActivity::class.java)
                val bundle = Bundle()
                Log.e("userlog", "initOnClick: "+sex.toString()+gradeId.toString() )
                    bundle.putString("name",names )
                bundle.putInt("sex", sex!!)
                bundle.putInt("gradeId", gradeId!!)
                intent.putExtras(bundle)
                startActivity(intent)
                HTAutoTrackHelper.trackViewOnClick(view)
            }
        })

        // Closes the screen; onDestroy then posts its sticky event and unregisters.
        plin_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
                HTAutoTrackHelper.trackViewOnClick(view)
            }
        })
        plin_sex.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The list position is the sex code minus one: index 0 is 男 (code 1) and index 1
                // is 女 (code 2).
                val list = ArrayList<String>()
                list.add("男")
                list.add("女")
                //创建性别条目选择器
                val pvOptions: OptionsPickerView<String> =
                    OptionsPickerBuilder(this@Personal_informationActivity,
                        object : OnOptionsSelectListener {
                            // This picker has a single column, so only options1, the selected
                            // index, is used.
                            override fun onOptionsSelect(
                                options1: Int,
                                options2: Int,
                                options3: Int,
                                v: View?
                            ) {
                                //返回的分别是三个级别的选中位置
                                val tx_sex = findViewById<TextView>(R.id.plin_msex)
                                // The label changes at once, before the server answers; the sex
                                // field itself is updated only in putUpdatainformation.
                                tx_sex.text = list[options1]

                                // Sends the whole profile with the chosen sex code and the current
                                // gradeId. For example, choosing 女 while gradeId is 3 sends sex 2
                                // and grade 3.
                                if (list[options1] == "男") {
                                    sexcount = 1
                                    mPresenter.getUpdatainformation(
                                        UserManager.getInstance().userId,
                                        name!!,
                                        1,
                                        gradeId!!,
                                        token!!
                                    )
                                } else if (list[options1] == "女") {
                                    sexcount = 2
                                    mPresenter.getUpdatainformation(
                                        UserManager.getInstance().userId,
                                        name!!,
                                        2,
                                        gradeId!!,
                                        token!!
                                    )
                                }

                            }
                        })
                        .setCancelColor(resources.getColor(R.color.color_ACACAC))
                        .setSubmitColor(resources.getColor(R.color.color_FF8134))
                        .setTitleColor(Color.CYAN)
                        .setSelectOptions(0)
                        .setOutSideCancelable(false)
                        .build<String>()
                //选取器数据写入
                pvOptions.setPicker(list)
                //显示选择器
                pvOptions.show()
                // The tracking helper hears of the click after the picker is already showing.
                HTAutoTrackHelper.trackViewOnClick(view)
            }
        })

        // Grade selection lives in a separate listener that writes back into this activity's
        // fields and shares the captured token.
        plin_class.setOnClickListener(GradePickerClick(this, token))
    }

    override fun createPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    override fun getLayoutId(): Int {
        // EventBus registration happens whenever this method is called. Because OnMessage is a
        // sticky subscriber, the latest sticky String event is delivered right at registration;
        // onDestroy undoes the registration.
        EventBus.getDefault().register(this)
        return R.layout.activity_personal_information
    }

    /**
     * Maps codes to labels. Sex 1 shows 男, and any other value shows 女, including the 0 that
     * Bundle.getInt returns for a missing key. gradeId 1 to 9 picks the matching label, and any
     * other value leaves the layout's text as it is.
     */
    override fun initView() {
        plin_names.text = name
            if (sex==1){
                plin_msex.text = "男"
            }else{
                plin_msex.text = "女"
            }
            if (gradeId==1){
                plin_mclass.text = "一年级"
            }else if(gradeId==2){
                plin_mclass.text = "二年级"
            }else if(gradeId==3){
                plin_mclass.text = "三年级"
            }else if(gradeId==4){
                plin_mclass.text = "四年级"
            }else if(gradeId==5){
                plin_mclass.text = "五年级"
            }else if(gradeId==6){
                plin_mclass.text = "六年级"
            }else if(gradeId==7){
                plin_mclass.text = "七年级"
            }else if(gradeId==8){
                plin_mclass.text = "八年级"
            }else if(gradeId==9){
                plin_mclass.text = "九年级"
            }
    }

    /**
     * Network errors and the login, registration and student-query callbacks of the shared
     * contract have no effect on this screen.
     */
    override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {

    }

    override fun putAboutLogin(error: String, errCode: Int) {

    }

    override fun putRegisteredstatus(get: JsonElement) {
    }

    override fun AboutLogin(data: UserInfoBean) {
    }

    override fun putselectStudent(data: PersonalcenterBean) {
    }

    /**
     * Runs after a successful update. A non-null pending code replaces the stored one, and a null
     * one keeps the old value: sexcount 2 with sex 1 gives sex 2, while gradeId stays the same if
     * gradecount is null. The pending codes are not cleared afterwards.
     */
    override fun putUpdatainformation(get: JsonElement?) {
        sex = sexcount ?: sex
        gradeId = gradecount ?: gradeId
        ToastUtil.showToast("修改成功")
    }

    /**
     * Failure path of the update. The error text and code are passed to LoginTool.loginTimeOut
     * together with this activity.
     */
    override fun putUpdata(error: String, errorCode: Int) {
        LoginTool.loginTimeOut(this, error, errorCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        // postSticky delivers the event to every subscriber registered at that moment, this
        // activity included, because it unregisters only afterwards. Removing all sticky events
        // right after means none is replayed to later registrants, and any other sticky events
        // held by the bus are discarded too.
        EventBus.getDefault().postSticky("回传")
        EventBus.getDefault().removeAllStickyEvents()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Handles every String event, sticky ones included. Exactly "close" finishes the activity; any
     * other text becomes the new nickname, which is shown on screen and stored in name for later
     * update requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun OnMessage(name: String) {
        //接收到消息做的处理
        if (name=="close"){
            finish()
        }else{
            plin_names.text = name
            this.name =  name}
    }
}

//点击更新年级
internal class GradePickerClick(val activity: Personal_informationActivity, val token: String?) :
    View.OnClickListener {
    /**
     * Builds a fresh nine-entry grade picker on every tap. Position p maps to grade code p + 1, so
     * index 3 (四年级) gives code 4.
     */
    override fun onClick(v: View) {
        val list: MutableList<String> = ArrayList()
        list.add("一年级")
        list.add("二年级")
        list.add("三年级")
        list.add("四年级")
        list.add("五年级")
        list.add("六年级")
        list.add("七年级")
        list.add("八年级")
        list.add("九年级")


        //条件选择器
        val pvOptions = OptionsPickerBuilder(activity,
            OnOptionsSelectListener { options1, option2, options3, v ->


                val pl_sexx = activity.findViewById<TextView>(R.id.plin_msex)
                // The sex code comes from the displayed sex label, not the sex field: 男 sends 1
                // and any other text sends 2. A sex that was just picked but not yet confirmed is
                // therefore still sent.
                val plinsex = pl_sexx.text.toString()
                val plin_mclass = activity.findViewById<TextView>(R.id.plin_mclass)
                plin_mclass.text = list[options1]
                var grade = list[options1]
                // Stored as pending; it becomes gradeId only when putUpdatainformation reports
                // success.
                activity.gradecount = options1 + 1

                // Each branch matches the selected label and sends the grade code options1 + 1,
                // together with the current name and the captured token. For example, 七年级 with 男
                // shown sends sex 1 and grade 7.
                if (plinsex == "男") {
                    if (grade == "一年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            1,
                            token!!
                        )
                    } else if (grade == "二年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            2,
                            token!!
                        )
                    } else if (grade == "三年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            3,
                            token!!
                        )
                    } else if (grade == "四年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            4,
                            token!!
                        )
                    } else if (grade == "五年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            5,
                            token!!
                        )
                    } else if (grade == "六年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            6,
                            token!!
                        )
                    } else if (grade == "七年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            7,
                            token!!
                        )
                    } else if (grade == "八年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            8,
                            token!!
                        )
                    } else if (grade == "九年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            9,
                            token!!
                        )
                    }
                } else {
                    if (grade == "一年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            1,
                            token!!
                        )
                    } else if (grade == "二年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            2,
                            token!!
                        )
                    } else if (grade == "三年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            3,
                            token!!
                        )
                    } else if (grade == "四年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            4,
                            token!!
                        )
                    } else if (grade == "五年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            5,
                            token!!
                        )
                    } else if (grade == "六年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            6,
                            token!!
                        )
                    } else if (grade == "七年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            7,
                            token!!
                        )
                    } else if (grade == "八年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            8,
                            token!!
                        )
                    } else if (grade == "九年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            9,
                            token!!
                        )
                    }
                }
            })
            .setCancelColor(activity.resources.getColor(R.color.color_ACACAC))
            .setSubmitColor(activity.resources.getColor(R.color.color_FF8134))
            .setTitleColor(Color.CYAN)
            .setSelectOptions(0)
            .setOutSideCancelable(false)
            .build<String>()
        // Loads the nine labels. setSelectOptions(0) preselects 一年级, and taps outside the picker
        // do not dismiss it.
        pvOptions.setPicker(list)
        pvOptions.show()
        // As with the sex picker, the click is reported after the picker is already showing.
        HTAutoTrackHelper.trackViewOnClick(v)
    }
}
