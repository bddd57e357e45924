/*
 * Shows the signed-in user's task units in a list and opens the chosen unit's chapter in a video
 * or web screen. initView reads the saved token and asks the presenter for the personal center.
 * putPersonalcenter stores the user, class, course and subject ids and requests the tasks.
 * putMyTask binds the list and its click handlers, which record the unit fields and a type, then
 * request chapter data. onGetChaptersAndLearnedChapter splits that data and jumpNext routes by the
 * stored type, so type and the unit fields must be set before each chapter request. EventBus
 * delivers refresh, login and homework-click messages between getLayoutId and onDestroy.
 */
package com.prinevia.popularscience.module.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.net.bean.response.ChapterInfo
import com.garvabex.parents.net.bean.response.ChapterLearnedBean
import com.garvabex.parents.net.bean.response.ICommons
import com.garvabex.parents.net.bean.response.MyTaskBeanItem
import com.garvabex.parents.net.bean.response.PersonalcenterBean
import com.garvabex.parents.pattern.BaseMvpFragment
import com.garvabex.parents.router.RouterEnter
import com.prinevia.popularscience.R
import com.prinevia.popularscience.comondata.ChapterInfos
import com.prinevia.popularscience.module.setting.adapter.MyTaskAdapter
import com.prinevia.popularscience.module.setting.contract.MyTaskContract
import com.prinevia.popularscience.module.setting.presenter.MyTaskPresenter
import com.prinevia.popularscience.pages.login.util.LoginTool
import com.prinevia.popularscience.utils.Senceutlis

import kotlinx.android.synthetic.main.fragment_mytask_fragment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The presenter from createPresenter calls back into the put*, on* and error methods below; each
 * reply triggers the next request in the chain.
 */
class mytask_fragment : BaseMvpFragment<MyTaskContract.Presenter>(), MyTaskContract.View {
    private var myTaskAdapter: MyTaskAdapter? = null
    private var token: String? = null
    private var chapterDetailList = arrayListOf<ChapterInfo>()
    private var chapterLearnedList = arrayListOf<ChapterLearnedBean>()
    override fun getLayoutId(): Int {
        // Subscribing here pairs with the unregister in onDestroy, so onMessage and
        // onMessageOnClick can only fire while the fragment exists.
        EventBus.getDefault().register(this)
        return R.layout.fragment_mytask_fragment
    }

    /**
     * Network failures are dropped here, so a failed request leaves the list and the stored ids as
     * they were.
     */
    override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {

    }

    override fun initView(layout: View?, savedInstanceState: Bundle?) {
        // A missing preference yields "" rather than null, so the let below still sends a request;
        // token stays null only when activity or the preferences are null.
        token = activity?.getSharedPreferences("token", Context.MODE_PRIVATE)?.getString("token", "")
        Log.e("tokens", "initView")
        token?.let {
            mPresenter.getPersonalcenter(it)
        }
    }

    override fun initData() {
    }

    override fun createPresenter(): MyTaskContract.Presenter = MyTaskPresenter()

    /**
     * Filled by putPersonalcenter and reused for every later task and chapter request and as route
     * extras; before the first reply they are 0 or "".
     */
    private var mId = 0
    private var classId = 0
    private var courseId = 0
    private var subjectId = 0
    private var type: Int = 0
    private var unitId: Int = 0
    private var unitName = ""
    private var unitSequence: Int = 0
    private var courseName = ""
    override fun putPersonalcenter(data: PersonalcenterBean) {
        mId = data.id
        classId = data.classId
        courseId = data.courseId
        subjectId = data.subjectId
        courseName = data.courseName
        // token is non-null here because the personal center request is only sent from initView's
        // let or from onMessage after the same token check.
        mPresenter.getMyTask(mId, classId, courseId, subjectId, token!!)
    }

    override fun putPersonalcenterErrorCode(error: String, errorCode: Int) {
        activity?.let { LoginTool.loginTimeOut(it, error, errorCode) }
    }

    override fun putMyTask(data: ArrayList<MyTaskBeanItem>) {
        // A new layout manager and adapter are built on every task reply, so a refresh replaces
        // the whole list.
        mytask_rv.layoutManager = LinearLayoutManager(activity)
        myTaskAdapter = activity?.let { MyTaskAdapter(data, it) }
        mytask_rv.adapter = myTaskAdapter
        // This local token is read again from preferences and shadows the field for the click
        // handlers below.
        val token: String? = activity?.getSharedPreferences("token", Context.MODE_PRIVATE)?.getString("token", "")
        Log.e("putMyTask", "putMyTask: " + data.toString())

        // Only child views registered here are passed to the child click listener.
        myTaskAdapter?.addChildClickViewIds(
            R.id.mytask_gotoclass,
            R.id.mytask_review_the_course,
            R.id.mytask_view_exercise
        )
        // Each branch stores type, unit id, name and order first, because
        // onGetChaptersAndLearnedChapter reads them later in jumpNext when the reply arrives.
        myTaskAdapter?.setOnItemChildClickListener { adapter, childView, position ->
            when (childView.id) {
                R.id.mytask_gotoclass -> {
                    // Type 1 is the study path, 2 the course review path, 3 the homework path,
                    // matching the branches in jumpNext.
                    type = 1
                    unitId = data[position].id
                    unitName = data[position].name
                    unitSequence = data[position].unitOrder
                    mPresenter.getChapterDetailsAndLearnedChapter(token!!, mId, subjectId, data[position].id)
                    // The label is string concatenation, not addition: position 2 becomes "21".
                    Senceutlis.btc_mobile_wisdom_card_selectUnit(
                        false,
                        position.toString() + "1",
                        UserManager.getInstance().userId
                    )
                    Senceutlis.btc_mobile_wisdom_card_selectHomework(
                        false,
                        "story",
                        position.toString() + "1",
                        UserManager.getInstance().userId
                    )
                }
                R.id.mytask_review_the_course -> {
                    type = 2
                    unitId = data[position].id
                    unitName = data[position].name
                    unitSequence = data[position].unitOrder
                    mPresenter.getChapterDetailsAndLearnedChapter(token!!, mId, subjectId, data[position].id)
                    Senceutlis.btc_mobile_wisdom_card_selectUnit(
                        true,
                        position.toString() + "1",
                        UserManager.getInstance().userId
                    )
                }
                R.id.mytask_view_exercise -> {
                    type = 3
                    // A homeWrokUrl that is null or not a String becomes "", and jumpNext copies
                    // it into the chapter only for type 3.
                    homeworkProjectUrl = (data[position].homeWrokUrl as? String).orEmpty()
                    unitId = data[position].id
                    unitName = data[position].name
                    unitSequence = data[position].unitOrder
                    mPresenter.getChapterDetailsAndLearnedChapter(token!!, mId, subjectId, data[position].id)
                    Senceutlis.btc_mobile_wisdom_card_selectHomework(
                        true,
                        "story",
                        position.toString() + "1",
                        UserManager.getInstance().userId
                    )

                }
                R.id.mytask_Evaluation ->
                    Senceutlis.btc_mobile_wisdom_card_checkComment(
                        "story",
                        position + 1,
                        UserManager.getInstance().userId
                    )
            }
        }
    }

    override fun onGetChaptersAndLearnedChapter(data: List<ICommons>) {
        Log.e("onGetChapters", "onGetChaptersAndLearnedChapter: " + data.firstOrNull()?.dataType)
        Log.e("onGetChapters", "onGetChaptersAndLearnedChapter: " + data.toString())
        // Both lists are cleared so each reply replaces the previous unit's chapters instead of
        // adding to them.
        chapterDetailList.clear()
        chapterLearnedList.clear()
        // dataType 0: chapter details, 1: learned chapters
        for (chapter: ICommons in data) {
            // Items with any other dataType are skipped; the casts rely on dataType 0 always being
            // a ChapterInfo and 1 a ChapterLearnedBean.
            if (chapter.dataType == 0) {
                chapterDetailList.add(chapter as ChapterInfo)
            } else if (chapter.dataType == 1) {
                chapterLearnedList.add(chapter as ChapterLearnedBean)
            }
        }
        // With no chapter details, for example an empty reply, nothing is assembled and no screen
        // opens.
        if (chapterDetailList.size > 0) {
            ChapterInfos.currentChapterInfo = ChapterInfos.assembleData(chapterDetailList, chapterLearnedList)
            jumpNext(type)
        }
    }

    private fun jumpNext(type: Int) {

        // Type 1 keeps whatever ChapterInfos.currentChapter already holds; types 2 and 3 replace
        // it.
        var currentChapter = ChapterInfos.currentChapter
        when (type) {
            1 -> {
                //学习

            }
            2 -> {
                //复习课程
                currentChapter = ChapterInfos.currentChapterInfo?.get(0)
                // The cast needs the first assembled chapter to be a non-null ChapterInfo or it
                // throws.
                ChapterInfos.maskRecurrentChapterInfo(currentChapter as ChapterInfo)
            }
            3 -> {
                //查看作业
                currentChapter = ChapterInfos.getLastIDEChapter()
                // If the chapter's info is null the homework URL is not copied, but routing still
                // goes ahead.
                currentChapter?.info?.homeworkProjectUrl=this.homeworkProjectUrl
                // Throws when getLastIDEChapter returns null, so the homework path needs at least
                // one matching chapter.
                ChapterInfos.maskRecurrentChapterInfo(currentChapter!!)
            }
        }

        Log.e("songyh", "jumpNext: ${currentChapter?.itemType}")
        // Every path has to resolve a chapter; a null one ends in an exception, not a silent
        // return.
        if(currentChapter==null) throw  NullPointerException()
        // VIDEO opens the video screen, PROJECT or EXAM opens the web screen, and any other
        // itemType opens nothing.
        if (currentChapter.itemType == "VIDEO") {
            // Both routes get the same extras, so a new extra has to be added to both maps.
            RouterEnter(activity).build("/video/screen").push(
                hashMapOf(
                    "chapter" to currentChapter, "unit_id" to unitId, "course_id" to courseId,
                    "class_id" to classId, "unitSequence" to unitSequence,"subjectId" to subjectId,
                    "courseName" to courseName, "unitName" to unitName
                )
            )

        } else if (currentChapter.itemType == "PROJECT" || currentChapter.itemType == "EXAM") {
            RouterEnter(activity).build("/web/test").push(
                hashMapOf(
                    "chapter" to currentChapter, "unit_id" to unitId, "course_id" to courseId,
                    "class_id" to classId, "unitSequence" to unitSequence,"subjectId" to subjectId,
                    "courseName" to courseName, "unitName" to unitName
                )
            )
        }
    }

    /**
     * Runs on the main thread; "pageNeedRefresh" restarts the chain from the personal center,
     * "login" forces the timeout handling with code 119004, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(desc: String) {
        when (desc) {
            "pageNeedRefresh" -> {
                // token!! throws if the token was never read, for example when activity was null
                // during initView.
                mPresenter.getPersonalcenter(token!!)
            }
            "login" -> {
                activity?.let {
                    LoginTool.loginTimeOut(
                        it, "未登入！", 119004
                    )
                }
            }
        }
    }

    /**
     * Task errors go through the same login timeout handling as personal center errors, with the
     * server's message and code.
     */
    override fun putMyTaskErrorCode(error: String, errorCode: Int) {
        activity?.let {
            LoginTool.loginTimeOut(
                it, error, errorCode
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    private var courseLevel: Int = 0
    private var descs: String? = null
    private var source: String? = null
    /**
     * A posted MyTaskBeanItem starts the homework path like the mytask_view_exercise click, but
     * sends no analytics events. It uses mId and subjectId from the last personal center reply, or
     * 0 if there has been none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageOnClick(desc: MyTaskBeanItem) {
        type = 3
        homeworkProjectUrl = (desc.homeWrokUrl as? String).orEmpty()
        unitId = desc.id
        unitName = desc.name
        unitSequence = desc.unitOrder
        mPresenter.getChapterDetailsAndLearnedChapter(token!!, mId, subjectId, unitId)
    }

    /**
     * Written only on the type 3 paths and read by jumpNext before routing.
     */
    private var homeworkProjectUrl = ""
}
