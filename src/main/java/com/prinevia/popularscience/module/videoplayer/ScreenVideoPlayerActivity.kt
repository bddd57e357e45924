/*
 * Plays one course chapter's video full screen and moves the learner on when it ends. initView
 * reads intent extras through getData, picks a URL and a fallback list through filterPlayUrl,
 * wires a FullScreenController and starts playback; onNewIntent repeats the read, pick and play
 * steps. On completion, completeJump asks the shared ChapterInfos for the next chapter, reports
 * progress through VideoPresenter where needed, and jumpNextChapter routes onward before
 * finishing. The listener classes below show, hide and act on the chapter list panel inside the
 * controller.
 */
package com.prinevia.popularscience.module.videoplayer

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.backends.pipeline.Fresco
import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.net.EventParamEnum
import com.garvabex.parents.net.bean.response.ChapterInfo
import com.garvabex.parents.router.RouterEnter
import com.garvabex.parents.widget.chapter.ChapterDetailView
import com.garvabex.videoplayer.player.VideoView
import com.garvabex.videoplayer.ui.BaseActivity
import com.garvabex.videoplayer.util.BuryingPointManager
import com.prinevia.popularscience.R
import com.prinevia.popularscience.comondata.ChapterInfos
import com.prinevia.popularscience.extention.checkScheme
import com.prinevia.popularscience.module.ide.presenter.VideoPresenter

class ScreenVideoPlayerActivity : BaseActivity<FullScreenVideoView>() {

    companion object {
        val PLAY_URL_KEY = "play_url"
    }

    var TAG = "ScreenVideoPlayerActivity"
    private var mPlayUrl: String? = null
    private var mCirclePlayUrls: MutableList<String>? = null // 循环播放地址列表，配合Controller实现循环播放
    private var mController: FullScreenController? = null

    @JvmField
    var chapter: ChapterInfo? = null // 章节数据
    private var unitId: Int = 0 // 单元id
    private var courseId: Int = 0 // 课程id
    private var classId: Int = 0 // 班级id
    private var unitSequence: Int = 0 // 单元排序
    private var subjectId: Int = 0 // 科目id

    /**
     * Passed unchanged into the extras of the next chapter's screen.
     */
    private var courseName: String = ""
    private var unitName: String = ""

    override fun getTitleResId(): Int {
        return R.string.str_fullscreen_directly
    }

    override fun getContentView(): View {
        val contentView = LayoutInflater.from(this).inflate(R.layout.activity_screen_video, null, false)
        mVideoView = contentView.findViewById<FullScreenVideoView>(R.id.video_full)
        return contentView
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Reloads all chapter and course context from the current intent. chapter, courseName and
     * unitName are cast to non-null types, so the intent must carry them; missing int extras
     * default to 0.
     */
    private fun getData() {
        chapter = intent?.getSerializableExtra("chapter") as ChapterInfo
        classId = intent?.getIntExtra("class_id", 0) as Int
        unitId = intent?.getIntExtra("unit_id", 0) as Int
        courseId = intent?.getIntExtra("course_id", 0) as Int
        unitSequence = intent?.getIntExtra("unitSequence", 0) as Int
        subjectId = intent?.getIntExtra("subjectId", 0) as Int
        courseName = intent?.getStringExtra("courseName") as String
        unitName = intent?.getStringExtra("unitName") as String
    }

    /**
     * Rebuilds mCirclePlayUrls from the chapter's URLs in the order mobileAliUrl, mobileQiniuUrl,
     * aliUrl, qiniuUrl, skipping empty ones. mPlayUrl ends as the last non-empty mobile URL.
     * Example: with only aliUrl and qiniuUrl set, mPlayUrl stays null and the list is [aliUrl,
     * qiniuUrl].
     */
    fun filterPlayUrl() {
        if (mCirclePlayUrls == null) {
            mCirclePlayUrls = ArrayList()
        }
        // Clearing first keeps an earlier chapter's URLs out of the list when onNewIntent calls
        // this again.
        mCirclePlayUrls!!.clear()
        mPlayUrl = null

        if (!TextUtils.isEmpty(chapter?.info?.mobileAliUrl)) {
            mPlayUrl = chapter?.info?.mobileAliUrl
            chapter?.info?.mobileAliUrl?.let { mCirclePlayUrls!!.add(it) }
        }

        // Overwrites any mobileAliUrl, so a non-empty mobileQiniuUrl is preferred.
        if (!TextUtils.isEmpty(chapter?.info?.mobileQiniuUrl)) {
            mPlayUrl = chapter?.info?.mobileQiniuUrl
            chapter?.info?.mobileQiniuUrl?.let { mCirclePlayUrls!!.add(it) }
        }

        if (!TextUtils.isEmpty(chapter?.info?.aliUrl)) {
            chapter?.info?.aliUrl?.let { mCirclePlayUrls!!.add(it) }
        }

        if (!TextUtils.isEmpty(chapter?.info?.qiniuUrl)) {
            chapter?.info?.qiniuUrl?.let { mCirclePlayUrls!!.add(it) }
        }
    }

    /**
     * getData must run before filterPlayUrl, which reads chapter. The controller must exist before
     * its mask and chapter views are looked up.
     */
    override fun initView() {
        getData()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        Fresco.initialize(this)

        filterPlayUrl()

        // Without a mobile URL, the first list entry is played, e.g. aliUrl in the example above.
        // An empty list leaves the view without a URL.
        if (!TextUtils.isEmpty(mPlayUrl)) {
            mVideoView.setUrl(mPlayUrl?.checkScheme())
        } else {
            mCirclePlayUrls?.let {
                if (it!!.size > 0)
                    mVideoView.setUrl(it.get(0).checkScheme())
            }
        }
        mController = FullScreenController(this)
        mController!!.setActivity(this)
        mController!!.canSeek(true)
        // The controller only gets a fallback pair when there are at least two URLs, and it
        // receives the first two list entries.
        mCirclePlayUrls?.let {
            if (it!!.size > 1)
                mController!!.setCircuitPlayUrl(it.get(0), it.get(1))
        }
        mVideoView.setVideoController(mController)
        mVideoView.setScreenScaleType(1)
        mVideoView.startPlay()

        mVideoView.setVideoCompleteListener(object : VideoView.VideoCompleteListener {
            override fun onVideoPlayCompleted() {
                completeJump()
            }
        })
        // The mask comes from the player library's resources. It and rlChapter are shared by the
        // panel listeners below.
        val view = mController!!.findViewById<View>(com.garvabex.videoplayer.R.id.view_mask)
        val rlChapter = mController!!.rl_chapter

        if (mController!!.iv_chapter != null) {
            mController!!.iv_chapter?.setOnClickListener(ChapterListClick(this, rlChapter, view))
        }
        view?.setOnClickListener(ChapterMaskClick(view, rlChapter))

        // The cast requires player_title to be a TextView in the controller layout.
        val titleText = mController?.findViewById<View>(R.id.player_title) as TextView
        titleText.text = chapter?.info?.name
    }

    /**
     * With no next chapter, progress is reported and the activity finishes in the presenter
     * callback. A next chapter already finished is marked and opened at once, without reporting.
     * Otherwise progress is reported first, and the callback marks the chapter by the returned
     * chapterId before opening it. Each assignment replaces the previous VideoPresenter callback.
     */
    private fun completeJump() {
        val nextChapter = ChapterInfos.getNextChapter(chapter!!)
        if (nextChapter == null) {
            VideoPresenter!!.callback = { finish() }
            VideoPresenter!!.sendProgress(courseId, unitId, chapter!!.id, classId, chapter!!.itemType)
        } else {
            if (nextChapter!!.isFinish) {
                ChapterInfos.maskRecurrentChapterInfo(nextChapter)
                jumpNextChapter(nextChapter!!)
            } else {
                VideoPresenter!!.callback = { chapterResponse ->
                    ChapterInfos.maskChapterInfo(chapterResponse.chapterId)
                    jumpNextChapter(nextChapter)
                }
                VideoPresenter!!.sendProgress(courseId, unitId, chapter!!.id, classId, chapter!!.itemType)
            }
        }
    }

    /**
     * VIDEO chapters open another instance of this screen and PROJECT or EXAM chapters open the
     * web test screen, both with the current course context. Any other type opens nothing, but the
     * activity still finishes.
     */
    internal fun jumpNextChapter(chapter: ChapterInfo) {
        if (chapter!!.itemType == "VIDEO") {
            RouterEnter(this).build("/video/screen").push(HashMap<String, Any>().apply {
                this["chapter"] = chapter
                this["unit_id"] = unitId
                this["course_id"] = courseId
                this["class_id"] = classId
                this["unitSequence"] = unitSequence
                this["subjectId"] = subjectId
                this["courseName"] = courseName
                this["unitName"] = unitName
            })
        } else if (chapter!!.itemType == "PROJECT" ||
                chapter!!.itemType == "EXAM"
        ) {
            RouterEnter(this).build("/web/test").push(HashMap<String, Any>().apply {
                this["chapter"] = chapter
                this["unit_id"] = unitId
                this["course_id"] = courseId
                this["class_id"] = classId
                this["unitSequence"] = unitSequence
                this["isChapterSkip"] = true
                this["subjectId"] = subjectId
                this["courseName"] = courseName
                this["unitName"] = unitName
            })
        }
        finish()
    }

    /**
     * setIntent must come before getData so that the new extras are read. The controller and title
     * set in initView are reused.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        getData()
        filterPlayUrl()

        if (!TextUtils.isEmpty(mPlayUrl)) {
            mVideoView.setUrl(mPlayUrl?.checkScheme())
        } else {
            mCirclePlayUrls?.let {
                if (it!!.size > 0)
                    mVideoView.setUrl(it.get(0).checkScheme())
            }
        }
        mVideoView.startPlay()

        mVideoView.setVideoCompleteListener(object : VideoView.VideoCompleteListener {
            override fun onVideoPlayCompleted() {
                completeJump()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        if (null != mVideoView) {
            mVideoView!!.pause()
        }
    }

    /**
     * Releases the controller. On Android 8.1 and later it also requests portrait orientation
     * again.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mController != null) {
            mController!!.release()
            mController = null
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    /**
     * Back always finishes the activity. Other keys go to the controller, which initView must have
     * created.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            true
        } else mController!!.onKeyDown(keyCode, event)
    }
}

/**
 * Builds a fresh ChapterDetailView on each click, replacing any earlier one, and shows the mask
 * behind it. ChapterInfos.currentChapterInfo must be set, or the click throws.
 */
class ChapterListClick(val activity: ScreenVideoPlayerActivity, val chapterLayout: RelativeLayout, val viewMask: View) : View.OnClickListener {

    override fun onClick(v: View?) {
        chapterLayout.removeAllViews()
        val chapterDetailView = ChapterDetailView(activity)

        val chapterInfo = ChapterInfos.currentChapterInfo ?: throw NullPointerException()

        chapterDetailView.setData(chapterInfo)
        chapterDetailView.setOnClickListener(ChapterListHideClick(this, chapterDetailView))
        viewMask.visibility = View.VISIBLE
        chapterDetailView.setChapterCallback(ChapterChooseCallback(this, chapterDetailView))
        chapterLayout.addView(chapterDetailView)
        //列表隐藏回调
        chapterDetailView.setHideCallback {
            chapterDetailView.visibility = View.GONE
            viewMask.visibility = View.GONE
        }
        BuryingPointManager.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_ALL_CHAPTER_LIST_CLICK.eventName)
        HTAutoTrackHelper.trackViewOnClick(v)
    }
}

/**
 * Hides the panel and mask but leaves the panel attached; the next ChapterListClick removes it.
 */
class ChapterListHideClick(private val outer: ChapterListClick, val chapterDetailView: ChapterDetailView) : View.OnClickListener {
    override fun onClick(v: View?) {
        chapterDetailView.visibility = View.GONE
        outer.viewMask.visibility = View.GONE
        HTAutoTrackHelper.trackViewOnClick(v)
    }
}

/**
 * Marks the chosen chapter as recurrent and navigates through jumpNextChapter, which finishes the
 * activity, then hides the panel and mask.
 */
class ChapterChooseCallback(private val outer: ChapterListClick,
                            private val chapterDetailView: ChapterDetailView) : (ChapterInfo) -> Unit {
    override fun invoke(chapterInfo: ChapterInfo) {
        ChapterInfos.maskRecurrentChapterInfo(chapterInfo)
        outer.activity.jumpNextChapter(chapterInfo)
        chapterDetailView.visibility = View.GONE
        outer.viewMask.visibility = View.GONE
    }
}

/**
 * Unlike ChapterListHideClick, tapping the mask detaches the panel views as well.
 */
class ChapterMaskClick(private val viewMask: View,private val chapterLayout: RelativeLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewMask.visibility = View.GONE
        chapterLayout.removeAllViews()
        HTAutoTrackHelper.trackViewOnClick(v)
    }
}
