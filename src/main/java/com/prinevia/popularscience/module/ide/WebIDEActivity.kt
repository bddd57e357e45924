/*
 * Hosts a locally stored web IDE page in a WebView for one course chapter, loading either the
 * project view or the exam route of the same page depending on the chapter's item type. Each time
 * the page loads a resource, the WebViewClient injects the platform flag, course identifiers, the
 * local HTTP server address and chapter defaults, and the page calls native code through the
 * object registered as "garvabex". Submitting progress goes through the presenter, and
 * onSubmitProgress then shows a pass or end overlay and, after a delay, either closes the screen
 * or routes to the next chapter. Switching chapters from the drawer first queries the page, and
 * jumpToChapter later uses the chapter stored by that query. DynamicResourceRetryListener writes
 * the download state into the shared IDEUpdateManager and pushes it to the page.
 */
package com.prinevia.popularscience.module.ide

import com.prinevia.popularscience.module.main.WebPageHelper
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.base.mediaplayer.MediaPlayerManager
import com.garvabex.parents.net.bean.response.ChapterInfo
import com.garvabex.parents.net.bean.response.LearningProgressResponse
import com.garvabex.parents.pattern.BaseMvpActivityNoTitle
import com.garvabex.parents.router.RouterEnter
import com.garvabex.parents.widget.chapter.ChapterDetailView
import com.prinevia.popularscience.R
import com.prinevia.popularscience.comondata.ChapterInfos
import com.prinevia.popularscience.extention.setVisibleOrGone
import com.prinevia.popularscience.httpserver.HttpServer
import com.prinevia.popularscience.module.ide.contract.IDEContract
import com.prinevia.popularscience.module.ide.presenter.IDEPresenter
import com.prinevia.popularscience.utils.AppHelper
import com.prinevia.popularscience.utils.IDEUpdateManager
import com.prinevia.popularscience.utils.SoftKeyboardHelper
import com.prinevia.popularscience.utils.SoftKeyboardLisener

import kotlinx.android.synthetic.main.activity_ide.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The identifier fields below are copied unchanged into every route map built by jumpNextChapter
 * and jumpToChapter, and most are also injected into the page on every resource load.
 */
class WebIDEActivity : BaseMvpActivityNoTitle<IDEPresenter>(), IDEContract.View, IDEInterface {

    /**
     * 课程id
     */
    @JvmField
    var courseId = 0

    /**
     * 单元id
     */
    @JvmField
    var unitId = 0

    /**
     * 章节节点
     */
    @JvmField
    var chapter: ChapterInfo? = null

    /**
     * Forwarded to the next screen under the key "courseSequence" and injected into the page as
     * the course level.
     */
    @JvmField
    var currentCourseLevel = 0

    /**
     * Forwarded to the next screen under the key "unitSequence".
     */
    @JvmField
    var currentUnitSequence = 0

    /**
     * When true, showFirstAnim shows the re-enter overlay instead of the first-entry overlay;
     * routes pushed from here to "/web/test" set it to true.
     */
    @JvmField
    var isChapterSkip: Boolean = false

    @JvmField
    var classId =  0

    /**
     * Chapter picked in the drawer while another chapter is open; it is held until jumpToChapter,
     * and if it is still null there, jumpToChapter only finishes the screen.
     */
    var clickChapter: ChapterInfo? = null
    /**
     * Kept in step by softKeyboardLisener and read by showSoftkeyBoard, so that a toggle call
     * never closes a keyboard that is already open.
     */
    var isShowSoftkeyBoard: Boolean = false
    /**
     * Starts as true and is flipped by the two network callbacks below.
     */
    var netConnState: Boolean = true
    @JvmField
    var subjectId = 0
    @JvmField
    var courseName = ""
    @JvmField
    var unitName = ""

    override fun onNetUnConnected() {
        netConnState = false
    }

    override fun onNetReConnected(isReconnect: Boolean) {
        netConnState = true
    }

    override fun initView() {
        with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // The entry overlay covers the WebView until onProgressChanged reports 100.
        showFirstAnim(true)

        // 设置抽屉关闭监听
        chapter_view.setHideCallback {
            // Closing the drawer also hides the mask that dims the page behind it.
            chapter_view.visibility = View.GONE
            view_mask?.visibility = View.GONE
        }

        // Clients and the JavaScript bridge are attached here, so the callbacks fire for every
        // page that wv_ide loads from then on.
        initWebView()
        setSoftKeyBoardListener()
    }

    override fun onResume() {
        if(!HttpServer.instance.isStarted()){
            HttpServer.instance.startServer()
        }
        super.onResume()
    }

    override fun initData() {
        // Requires chapter to be set. A PROJECT chapter loads index.html; any other item type
        // loads the "#/exam" hash route of the same file.
        if(chapter!!.itemType == "PROJECT"){
        wv_ide.loadUrl("file://"
            + IDEUpdateManager.HT_NEW_IDE_BASE_PATH + "res/ide/index.html")
            Log.d("WebIdeActivity===",IDEUpdateManager.HT_NEW_IDE_BASE_PATH + "res/ide/index.html")
        }else{
            wv_ide.loadUrl("file://"
                + IDEUpdateManager.HT_NEW_IDE_BASE_PATH + "res/ide/index.html#/exam")
        }

        chapter_view?.setChapterCallback {
            // Picking the chapter that is already open only closes the drawer. Picking a different
            // one stores it and asks the page whether it may leave, and the drawer and mask are
            // hidden in both cases.
            if (it.id != getCurrentChapterId()) {
                //正行章节和选择的章节不一致时候出发 确认弹框，防止 绑定章节 错乱
                clickChapter = it
                //询问IDE 是否响应 jumpToChapter
                wv_ide.evaluateJavascript("javascript:window.inquiringIfComeOut()", ComeOutQueryCallback)
            }
            chapter_view?.visibility = View.GONE
            view_mask?.visibility = View.GONE
        }
    }

    /**
     * 第一次进入，true 展示 安卓 端的显示的动画，进入后有 网页后提示的动画
     *           false 页面加载完成后 取消展示
     */
    private fun showFirstAnim(isShow: Boolean) {
        // true shows exactly one of the two entry overlays, chosen by isChapterSkip; false hides
        // both.
        if (isShow) {
            if (isChapterSkip) {
                layout_reenter_ide.visibility = View.VISIBLE
                layout_enter_ide.visibility = View.GONE
            } else {
                layout_enter_ide.visibility = View.VISIBLE
                layout_reenter_ide.visibility = View.GONE
            }
        } else {
            layout_enter_ide.visibility = View.GONE
            layout_reenter_ide.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ide
    }

    override fun createPresenter(): IDEPresenter {
        return IDEPresenter()
    }

    override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {
        TODO("Not yet implemented")
    }

    override fun onSubmitProgress(chapters: LearningProgressResponse) {
        // The overlay is chosen by whether a next chapter exists. With none, the end overlay shows
        // and the screen finishes after 3000 ms. Otherwise the pass overlay shows and
        // jumpNextChapter runs after 3000 ms.
        val nextChapterInfo = ChapterInfos.getNextChapter(this.chapter!!)
        // The keyboard is hidden before the overlay is shown.
        SoftKeyboardHelper.hideSoftKeyboardOnAct(this)

        if (nextChapterInfo == null) {
            layout_ide_end.visibility = View.VISIBLE
            MediaPlayerManager.getInstance()
                    .setDataSource("chapter_pass.mp3", applicationContext, false)
            //上传数据后，达阵结束以后关闭页面
            mHandler.postDelayed(ideEndAction, 3000)
        } else {
            layout_ide_pass.visibility = View.VISIBLE
            MediaPlayerManager.getInstance()
                    .setDataSource("chapter_pass.mp3", applicationContext, false)
            //上传数据后，需要跳转到下个节点  达阵成功页面展示后
            mHandler.postDelayed(idePassAction, 3000)
        }

    }

    // 达阵结束
    private val ideEndAction = Runnable { finish() }

    // 达阵成功进入下一节点
    private val idePassAction = Runnable { jumpNextChapter() }

    private fun jumpNextChapter() {
        // The next chapter is looked up again at this point. If it is already finished, it is
        // masked as a revisited chapter; otherwise the chapter just completed is masked by its id.
        val nextChapterInfo = ChapterInfos.getNextChapter(chapter!!)
        if (nextChapterInfo != null) {
            //遮罩掉已经完成的章节 或者 更新已完成的章节信息
            if (nextChapterInfo.isFinish) {
                ChapterInfos.maskRecurrentChapterInfo(nextChapterInfo)
            } else {
                ChapterInfos.maskChapterInfo(chapter!!.id)
            }
            // VIDEO goes to the video screen, and PROJECT or EXAM goes to "/web/test" with
            // isChapterSkip set. Any other type pushes nothing but still finishes the screen.
            if (nextChapterInfo.itemType == "VIDEO") {
                RouterEnter(this)
                        .build("/video/screen")
                        .push(
                                hashMapOf(
                                        "chapter" to nextChapterInfo,
                                        "unit_id" to unitId,
                                        "course_id" to courseId,
                                        "class_id" to classId,
                                        "unitSequence" to currentUnitSequence,
                                        "courseSequence" to currentCourseLevel,
                                        "subjectId" to subjectId,
                                        "courseName" to courseName,
                                        "unitName" to unitName
                                        )
                        )
            } else if (nextChapterInfo.itemType == "PROJECT" || nextChapterInfo.itemType == "EXAM") {
                RouterEnter(this)
                        .build("/web/test")
                        .push(
                                hashMapOf(
                                        "chapter" to nextChapterInfo,
                                        "unit_id" to unitId,
                                        "course_id" to courseId,
                                        "class_id" to classId,
                                        "unitSequence" to currentUnitSequence,
                                        "courseSequence" to currentCourseLevel,
                                        "isChapterSkip" to true,
                                        "subjectId" to subjectId,
                                        "courseName" to courseName,
                                        "unitName" to unitName
                                )
                        )
            }
        }
        // Runs whether or not a route was pushed. Counted from onSubmitProgress, the screen closes
        // after 3000 + 2000 = 5000 ms.
        mHandler.postDelayed({ finish() }, 2000)
    }

    private fun initWebView() {
        // From Android P onward, WebView refuses to share a data directory between processes, so
        // any process other than the default package process gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String = AppHelper.getProcessName(applicationContext) ?: applicationContext.packageName
            if (applicationContext.packageName != processName) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)  //设置 WebView 目录
            }
        }

        WebPageHelper.initWebviewSetting(wv_ide.settings, this)

        wv_ide.webViewClient = object : WebViewClient() {

            // This fires for every resource the page requests, so all of these injections are
            // repeated many times for each page load.
            override fun onLoadResource(view: WebView?, url: String?) {
                wv_ide.evaluateJavascript("javascript:window.platform='android'", PlatformCallback)

                LoadWebJsController.injectUserInfo(wv_ide, subjectId ,unitId,
                        courseId, classId, currentUnitSequence, unitName, currentCourseLevel, courseName)
                //告诉IDE http 请求资源地址的位置
                wv_ide.evaluateJavascript("javascript:window.nativeChannelHTTPServerUrl='" +
                        "http://localhost:" +
                        "${HttpServer.DEFAULT_PORT}" +
                        "'", ServerUrlCallback)

                // 给IDE注入默认信息  文案， 按钮
                if (chapter != null) {
                    LoadWebJsController.injectChapterDefult(chapter!!, wv_ide)
                } else {
                    // When chapter is null, the chapter defaults come from ChapterInfos' current
                    // chapter instead.
                    LoadWebJsController.injectChapterDefult(ChapterInfos.getCurrentChapter()!!, wv_ide)
                }
                super.onLoadResource(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                // The back key is swallowed in onKeyDown, so on a load error the close icons in
                // both overlays are made visible and wired to finish, giving the user a way out.
                val ivCloseEnter = layout_enter_ide.findViewById<ImageView>(R.id.iv_close_ide)
                val iv_close_reEnter = layout_reenter_ide.findViewById<ImageView>(R.id.iv_close_ide)

                setClickClose(ivCloseEnter)
                setClickClose(iv_close_reEnter)
                //页面加载资源报错
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Each finished page receives the current dynamic resource download state at once,
                // without waiting for the next listener callback.
                LoadWebJsController.callbackH5DynamicResourceDownloadStateInit(wv_ide, IDEUpdateManager.getInstance().dynamicResourceDownloadState)
            }

        }
        wv_ide.webChromeClient = object : WebChromeClient() {

            // Returning true tells WebView that the app shows the alert itself. The dialog cannot
            // be cancelled, so the page's alert stays blocked until OK confirms the JsResult.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                val builder = AlertDialog.Builder(this@WebIDEActivity)
                builder.setTitle("Alert")
                builder.setMessage(message)
                builder.setPositiveButton(android.R.string.ok, JsAlertConfirmClick(result))
                builder.setCancelable(false)
                builder.create().show()
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100){
                    showFirstAnim(false)
                }
                super.onProgressChanged(view, newProgress)
            }

        }

        // Page scripts reach the native IDEInterface methods through window.garvabex.
        wv_ide.addJavascriptInterface(IDEParamsObject(this, wv_ide, view_mask, chapter_view, this), "garvabex")

    }

    /**
     * Wires an overlay close icon to finish the screen and report the click to the tracking
     * helper.
     */
    private fun setClickClose(iv: ImageView) {
        iv.setVisibleOrGone(true)
        iv.setOnClickListener {
            finish()
            HTAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun getCurrentChapterId(): Int {
        // Falls back to ChapterInfos' current chapter when no chapter was passed in.
        return chapter?.id ?: ChapterInfos.getCurrentChapter()!!.id
    }

    override fun onStop() {
        // Tells the page that the app is leaving each time the screen stops.
        runOnUiThread {
            LoadWebJsController.callbackH5AppLeave(wv_ide)
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Drops pending ideEndAction, idePassAction and delayed finish runnables so that none of
        // them run after destruction.
        mHandler.removeCallbacksAndMessages(null)
        // Posted as sticky, so a subscriber that registers later still receives "pageNeedRefresh".
        EventBus.getDefault().postSticky("pageNeedRefresh")
        wv_ide.stopLoading()

        // The WebView is stopped, has JavaScript turned off, is detached from its client and is
        // destroyed before super.onDestroy.
        wv_ide.settings?.javaScriptEnabled = false

        wv_ide.clearHistory()
        wv_ide.removeAllViews()

        wv_ide.setWebViewClient(null)

        wv_ide.destroy()
        super.onDestroy()
    }

    /**
     * Created on the thread that builds the activity, so every delayed runnable posted to it runs
     * on that thread.
     */
    private var mHandler = Handler()
    /**
     * 提交章节内容
     * @param chapterId Int 提交的章节id
     */
    override fun submitChapter(chapterId: Int, chapterType: String) {
        // Called from the page. The presenter's result comes back through onSubmitProgress.
        mPresenter
                .saveLearningProgress(courseId, unitId, chapterId, classId, chapterType, "")
    }

    /**
     * Mirrors keyboard visibility into isShowSoftkeyBoard and tells the page, so the page can
     * adjust its layout.
     */
    private val softKeyboardLisener = object : SoftKeyboardLisener.OnSoftKeyBoardChangeListener {
        override fun keyBoardShow(height: Int) {
            Log.d("WebIdeActivity===","显示键盘$height")
            isShowSoftkeyBoard=true
            LoadWebJsController.keyboardChange(wv_ide, true)
        }

        override fun keyBoardHide(height: Int) {
            Log.d("WebIdeActivity===","隐藏键盘$height")
            isShowSoftkeyBoard=false
            LoadWebJsController.keyboardChange(wv_ide, false)
        }
    }

    private fun setSoftKeyBoardListener() {
        SoftKeyboardLisener.setListener(this, softKeyboardLisener)
    }

    /**
     * 截图上传
     * @param uri Uri 网络路径
     */
    override fun sendCapScreen(uri: Uri) {
    }

    /**
     * 上报 关卡点击事件
     * @param times Int 连续点击次数
     */
    override fun stageClickTimes(times: Int) {
    }

    /**
     * 打开老师布置作业弹窗
     */
    override fun showPrompt() {
    }

    /**
     * 显示与老师沟通图标
     */
    override fun showIM() {
    }

    /**
     * 用于 h5 的控制抽屉显示
     */
    override fun onWebViewLoaded() {
    }

    /**
     * IDE 保存网络访问的数据
     * @param type String 请求类型
     * @param data JSONObject 提交数据
     */
    override fun sendDraft(type: String, data: JSONObject) {
    }

    /**
     * 跳转到 课程抽屉 选中需要跳转的 章节
     */
    override fun jumpToChapter() {
        // Called after the page has answered the inquiringIfComeOut query. The stored chapter is
        // masked as revisited and then opened by item type, in the same way as jumpNextChapter.
        // The screen finishes at once, with no delay.
        if (clickChapter != null) {//点击询问成功，需要跳转到选中的章节
            ChapterInfos.maskRecurrentChapterInfo(clickChapter!!)
            if (clickChapter!!.itemType == "VIDEO") {
                RouterEnter(this)
                        .build("/video/screen")
                        .push(
                                hashMapOf(
                                        "chapter" to clickChapter!!,
                                        "unit_id" to unitId,
                                        "course_id" to courseId,
                                        "class_id" to classId,
                                        "unitSequence" to currentUnitSequence,
                                        "courseSequence" to currentCourseLevel,
                                        "subjectId" to subjectId,
                                        "courseName" to courseName,
                                        "unitName" to unitName
                                )
                        )
            } else if (clickChapter!!.itemType == "PROJECT" || clickChapter!!.itemType == "EXAM") {
                RouterEnter(this)
                        .build("/web/test")
                        .push(
                                hashMapOf(
                                        "chapter" to clickChapter!!,
                                        "unit_id" to unitId,
                                        "course_id" to courseId,
                                        "class_id" to classId,
                                        "unitSequence" to currentUnitSequence,
                                        "courseSequence" to currentCourseLevel,
                                        "isChapterSkip" to true,
                                        "subjectId" to subjectId,
                                        "courseName" to courseName,
                                        "unitName" to unitName
                                )
                        )
            }
        }
        finish()
    }

    /**
     * IDE 唤起软键盘： 输入弹窗使用，其他地方统一使用安卓的键盘
     */
    override fun showSoftkeyBoard() {
        // The helper toggles the keyboard, so it is only called while the keyboard is hidden,
        // since a toggle would otherwise close it.
        if (!isShowSoftkeyBoard) {
            SoftKeyboardHelper.toggleSoftKeyboard(this)
        }
    }

    /**
     * 多媒体重新下载
     */
    override fun retryDynamicResourceDownload() {
        // Restarts the download using the manager's stored URL and version, naming the file after
        // the version; version 12, for example, gives "12.zip".
        IDEUpdateManager.getInstance().downloadDynamicResource(
                IDEUpdateManager.getInstance().dynamicResourceUrl,
            IDEUpdateManager.getInstance().dynamicResourceVersion,
                IDEUpdateManager.getInstance().dynamicResourceVersion.toString() + ".zip",
                DynamicResourceRetryListener(this))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming KEYCODE_BACK means the back key never closes the screen. Leaving goes through
        // finish calls such as the close icons or the chapter flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //屏蔽返回键
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}

/**
 * The result of the inquiringIfComeOut evaluation is ignored. The page's answer arrives through
 * the JavaScript interface instead.
 */
internal object ComeOutQueryCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {}
}

/**
 * Ignores the result of setting window.platform.
 */
internal object PlatformCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {}

}

/**
 * Ignores the result of setting the local server URL on the page.
 */
internal object ServerUrlCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {}

}

/**
 * Confirms the pending JsResult when OK is pressed, which unblocks the page's alert call, and then
 * records the dialog click.
 */
internal class JsAlertConfirmClick(private val result: JsResult?) : DialogInterface.OnClickListener {
    override fun onClick(mDialogInterface: DialogInterface?, which: Int) {
        result!!.confirm()
        HTAutoTrackHelper.trackDialog(mDialogInterface, which)
    }

}

/**
 * Each callback records one of "downloadFinish", "downloading" or "downloadError" in the shared
 * IDEUpdateManager, then pushes it to wv_ide on the UI thread, because WebView calls must run
 * there.
 */
class DynamicResourceRetryListener(private val activity: WebIDEActivity) : IDEUpdateManager.DynamicResourceDownloadListener {
    override fun onDownloadSuccess() {
        IDEUpdateManager.getInstance().dynamicResourceDownloadState = "downloadFinish"
        activity.runOnUiThread {
            LoadWebJsController.callbackH5DynamicResourceDownloadState(activity.findViewById(R.id.wv_ide), IDEUpdateManager.getInstance().dynamicResourceDownloadState)
        }
    }

    /**
     * This fires for every progress report, and the progress value itself is not forwarded, only
     * the state string.
     */
    override fun onDownloading(progress: Int) {
        IDEUpdateManager.getInstance().dynamicResourceDownloadState = "downloading"
        activity.runOnUiThread {
            LoadWebJsController.callbackH5DynamicResourceDownloadState(activity.findViewById(R.id.wv_ide), IDEUpdateManager.getInstance().dynamicResourceDownloadState)
        }
    }

    /**
     * The failure reason and the cancel flag are not passed on; the page only sees
     * "downloadError".
     */
    override fun onDownloadFailed(reasonType: Int, isCanceled: Boolean) {
        IDEUpdateManager.getInstance().dynamicResourceDownloadState = "downloadError"
        activity.runOnUiThread {
            LoadWebJsController.callbackH5DynamicResourceDownloadState(activity.findViewById(R.id.wv_ide), IDEUpdateManager.getInstance().dynamicResourceDownloadState)
        }
    }

}
