@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // kotlinc 1.7 on JDK 17 misplaces Throwable.printStackTrace
package com.prinevia.popularscience

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.base.LogUtils
import com.garvabex.parents.base.statusbar.StatusBarSetting
import com.garvabex.parents.base.user.PreferenceHelper
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.net.api.ApiService
import com.garvabex.parents.net.bean.response.H5VersionBean
import com.garvabex.parents.pattern.RxTransform
import com.garvabex.parents.rx.DataTransformUtil
import com.garvabex.videoplayer.ui.CommonAlertDialog
import com.garvabex.videoplayer.util.BuryingPointManager
import com.garvabex.videoplayer.util.PlayerUtils
import com.prinevia.popularscience.dialog.IDEGradeDialog
import com.prinevia.popularscience.dialog.ProtocolDialog
import com.prinevia.popularscience.module.main.MainActivity
import com.prinevia.popularscience.pages.login.util.getLoginStatus
import com.prinevia.popularscience.pages.login.util.isUserLogin
import com.prinevia.popularscience.utils.FileUtil
import com.prinevia.popularscience.utils.IDEUpdateManager
import com.tbruyelle.rxpermissions2.RxPermissions

const val H5_VERSION="h5_version"
const val SHOW_USER_PROTOCOL="show_user_protocol"
class LaunchActivity : AppCompatActivity(){
    //H5文件版本
    var h5Version:String by PreferenceHelper(H5_VERSION,"")
    var h5VersionBean: H5VersionBean?=null

    var ideGradeNetErrorDialog: IDEGradeDialog?=null

    val IDE_GRADE_PROGRESS_TEXT = CustomApplication.context.getString(R.string.ide_grade_grade_text_progress)

    var ideGradeJumpDialog: IDEGradeDialog?=null
    private var mIsIdeGradeViewShowed=false
    /**
     * Inflated once with the application context and a null parent. Its size comes from the params
     * passed to addView.
     */
    val mIdeGradeView = LayoutInflater.from(CustomApplication.context).inflate(R.layout.view_ide_update,null,false)
    /**
     * IDE资源更新下载监听，更新UI，需在UI线程任务中使用
     */
    //网络下载更新资源进度监听回调
    var downloadListener: IDEUpdateManager.DownloadListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        ideGradeNetErrorDialog= IDEGradeDialog(this)
        ideGradeNetErrorDialog!!.ownerActivity = this

        ideGradeJumpDialog= IDEGradeDialog(this)
        ideGradeJumpDialog!!.ownerActivity = this

        getUserProtocol()
    }

    /**
     * 显示用户协议框，用户同意后获取权限
     */
    private fun getUserProtocol(){
        //是否显示用户协议
        var showUserProtocol:Boolean by PreferenceHelper(SHOW_USER_PROTOCOL,true)
        Log.d("LunchActivity===",showUserProtocol.toString())
        // The flag stays true until the user agrees. Dismissing the dialog any other way shows it
        // again on the next launch.
        if(showUserProtocol){
            ProtocolDialog(this){
                    //用户同意协议后，将标志位置false，避免在显示用户协议框
                    showUserProtocol=false
                    //获取权限后检查更新
                    getPermissions()
            }.show()
        }else{
            //获取权限后检查更新
            getPermissions()
        }
    }
    //获取应用权限，无论结果如何都继续检查更新
    private fun getPermissions(){
        // The request result is ignored, so the update check runs whether or not permission is
        // granted.
        RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe({
                    LogUtils.e("permission--granted")
                    update()

                })
    }

    /**
     * 检查更新
     */
    private fun update() {
        val apiService:ApiService by lazy { ApiServiceProvider() }
        val observable = DataTransformUtil.transformData(apiService.getLatestH5Version())
        observable.compose(RxTransform.executor2main())
                .subscribe(
                        { optional -> val bean = optional.get()
                            h5VersionBean = bean
                            // Any difference from the saved version starts a download. Equal
                            // versions go straight to the main screen.
                            if (bean.appVersion != h5Version) {
                                initDownloadListener()
                                setIDEGradeView(true, bean.fileMd5, bean.updateType, bean.appVersion)
                                IDEUpdateManager.getInstance().startDownload(bean, downloadListener)
                            } else {
                                enterMain()
                            }
                        },
                        { it.printStackTrace()
                            // Any failure of the version check, including an empty result, skips
                            // the update and opens the main screen.
                            enterMain() }
                )

    }

    /**
     * 初始化下载监听
     */
    fun initDownloadListener() {
        // The listener is built once and reused for the rest of this activity.
        if (downloadListener == null) {
            downloadListener = object : IDEUpdateManager.DownloadListener {
                override fun onDownloadSuccess(
                        ideVersionBean: H5VersionBean
                ) {
                    // View changes are posted to the UI thread, which suggests these callbacks may
                    // arrive on another thread.
                    runOnUiThread { setIDEGradeView(false, "", ideVersionBean.updateType, ideVersionBean.appVersion) }
                    Log.d("Download===", "success")
                    // The version is saved only after a successful download, and it is read from
                    // h5VersionBean rather than the callback argument. A skipped, canceled or
                    // failed update leaves the old value, so the next launch checks and downloads
                    // again.
                    h5Version = h5VersionBean!!.appVersion


                    //下载成功，进入主界面
                    enterMain()

                    BuryingPointManager.ideUpdateSucc(1, ideVersionBean.appVersion)
                }

                override
                fun onDownloading(progress: Int) {
                    runOnUiThread {
                        findViewById<TextView>(R.id.ideUpdateTextProgressView).text = String.format(IDE_GRADE_PROGRESS_TEXT, progress)
                        findViewById<ProgressBar>(R.id.ideUpdateProgressView).progress = progress
                    }
                }


                override
                fun onDownloadFailed(
                        ideVersionBean: H5VersionBean,
                        reasonType: Int,
                        isCanceled: Boolean
                ) {
                    Log.e("madexiang", "onDownloadFailed")
                    runOnUiThread {
                        // Reason 1 is handled as low storage. The only button closes the app
                        // without entering the main screen, and the return skips the retry dialog.
                        if (reasonType == 1) {
                            val commonAlertDialog = CommonAlertDialog(this@LaunchActivity)
                            commonAlertDialog.ownerActivity = this@LaunchActivity
                            commonAlertDialog.setPositive(R.string.scard_low)
                                    .setOnClickBottomListener(object : CommonAlertDialog.OnClickBottomListener {
                                        override  fun onPositiveClick() {
                                            BuryingPointManager.ideUpdateSdcardLowKnow(ideVersionBean.appVersion)
                                            finish()
                                        }
                                    })
                                    .show()
                            BuryingPointManager.ideUpdateSdcardLow(ideVersionBean.appVersion)
                            return@runOnUiThread
                        }
                        // Failure callbacks can repeat while the dialog is still open. The same
                        // dialog instance is reused, so this check stops it from being set up and
                        // shown again.
                        if (ideGradeNetErrorDialog!!.isShowing) {
                            Log.e("madexiang", "return@runOnUiThread")
                            return@runOnUiThread
                        }
                        Log.e("madexiang", "3")
                        // The download stays paused while the dialog is open. Retry resumes it
                        // only when a network is present; otherwise it shows a toast and keeps the
                        // dialog.
                        IDEUpdateManager.getInstance().downloadPause(true)
                        ideGradeNetErrorDialog!!.setCancel(R.string.ide_grade_fail_cancel_text)
                                .setPositive(R.string.ide_grade_fail_ok_text)
                                .setMessage(R.string.ide_grade_fail_text)
                                .setOnClickBottomListener(object : IDEGradeDialog.OnClickBottomListener {
                                    override  fun onPositiveClick() {
                                        var netType= PlayerUtils.getNetworkType(CustomApplication.context)
                                        if (netType==0) {
                                            ToastUtil.showToast(R.string.ide_grade_no_network_error)
                                        } else {
                                            ideGradeNetErrorDialog!!.dismiss()
                                            IDEUpdateManager.getInstance().downloadPause(false)

                                            BuryingPointManager.ideUpdateFailPopupTry(ideVersionBean.appVersion)
                                        }
                                    }

                                    override  fun onCancelClick() {
                                        setIDEGradeView(false, "", ideVersionBean.updateType, ideVersionBean.appVersion)
                                        // Cancel removes the partial archive, named by its MD5,
                                        // and enters the main screen without saving the new
                                        // version.
                                        FileUtil.deleteFile(IDEUpdateManager.HT_NEW_IDE_BASE_PATH + ideVersionBean.fileMd5 + ".zip")

                                        BuryingPointManager.ideUpdateFailPopupCancel(ideVersionBean.appVersion)
                                        enterMain()
                                    }

                                })
                                .show()
                    }

                    // This is reported for every failure, including low storage and repeats
                    // ignored by the isShowing guard, because it runs outside runOnUiThread.
                    BuryingPointManager.ideUpdateFailPopup(ideVersionBean.appVersion)

                    // Only reason types 1 to 4 are reported; other values are dropped.
                    if (reasonType == 1 || reasonType == 2 || reasonType == 3 || reasonType == 4) {
                        BuryingPointManager.ideUpdateFailReason(ideVersionBean.appVersion, reasonType)
                    }
                }
            }
        }
    }

    /**
     * 显示IDE资源更新中，阻止用户操作
     */
    fun setIDEGradeView(isShow: Boolean, md5: String?, updateType: String?, newVersion: String?) {
        StatusBarSetting.setStatusBarColor(this, Color.parseColor("#E6000000"))
        val content = findViewById<ViewGroup>(android.R.id.content)
        val param = WindowManager.LayoutParams()
        param.flags = 0
        param.width = WindowManager.LayoutParams.MATCH_PARENT
        param.height = WindowManager.LayoutParams.MATCH_PARENT
        if (isShow) {
            // A clickable full-screen overlay consumes touches, so the screen underneath cannot be
            // used during the update.
            mIdeGradeView.isClickable = true
            mIdeGradeView.visibility = View.VISIBLE
            mIsIdeGradeViewShowed = true
            // Removing first lets repeated calls re-add the same view without an "already has a
            // parent" error. Removing a view that is not a child does nothing.
            content.removeView(mIdeGradeView)
            content.addView(mIdeGradeView, param)
            findViewById<TextView>(R.id.ideUpdateTextProgressView).text = String.format(IDE_GRADE_PROGRESS_TEXT, 0)
            // An empty type leaves the skip button as it was before.
            if (!TextUtils.isEmpty(updateType)) {
                if (updateType.equals("ForceUpgrade")) findViewById<TextView>(R.id.jumpIdeGradeView).visibility = View.GONE else findViewById<TextView>(R.id.jumpIdeGradeView).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.jumpIdeGradeView).setOnClickListener { v ->
                IDEUpdateManager.getInstance().downloadPause(true)
                if (mIdeGradeView != null) {
                    ideGradeJumpDialog!!.apply {
                        ownerActivity = this@LaunchActivity
                        setCancel(R.string.ide_grade_no_complete_cancel_text)
                                .setPositive(R.string.ide_grade_no_complete_ok_text)
                                .setMessage(R.string.ide_grade_no_complete_dialog_text)
                                .setOnClickBottomListener(object : IDEGradeDialog.OnClickBottomListener {
                                    override  fun onPositiveClick() {
                                        ideGradeJumpDialog!!.dismiss()
                                        IDEUpdateManager.getInstance().downloadPause(false)
                                    }

                                    override fun onCancelClick() {
                                        // Skipping cancels the download instead of pausing it. The
                                        // partial file is deleted only when an MD5 is known.
                                        IDEUpdateManager.getInstance().cancel(true)
                                        if (!TextUtils.isEmpty(md5)) FileUtil.deleteFile(
                                                IDEUpdateManager.HT_NEW_IDE_BASE_PATH +md5+ ".zip")
                                        setIDEGradeView(false, md5, updateType, newVersion)
                                        BuryingPointManager.ideUpdateJUMP(newVersion)
                                        enterMain()
                                    }
                                })
                                .show()
                    }
                }
                HTAutoTrackHelper.trackViewOnClick(v)
            }
        } else {
            mIdeGradeView.visibility = View.GONE
            mIsIdeGradeViewShowed = false
            content.removeView(mIdeGradeView)
        }
    }

    //进入主界面
    fun enterMain(){
        // HomeActivity opens only for a logged-in user whose login status is "end"; everyone else
        // goes to MainActivity.
        if(isUserLogin(this)&&getLoginStatus(this)=="end"){
            startActivity(Intent(this, HomeActivity::class.java))
        }else{
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Finishing keeps Back from returning to the launch screen.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the download and drops the listener so no callback touches this destroyed
        // activity.
        IDEUpdateManager.getInstance().cancel(false)
        downloadListener=null
    }
}
