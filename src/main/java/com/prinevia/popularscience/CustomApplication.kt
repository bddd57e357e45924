/*
 * Application subclass that fills process-wide state and starts third-party SDKs when the process
 * starts. onCreate first sets the companion's context, application and sInstance. It then gives
 * AppParamsImpl an IAppParams that serves those values plus fixed defaults, and an IAppActions
 * whose only active hook posts a sticky "login" event. Next, otherInit sets up routing, tracking,
 * the common kit, the video player, image loading and crash reporting, and unpacks assets. Last,
 * sence configures tracking under another project name and sets the user id when logged in. The
 * companion must be filled first because the callbacks and AppInit read it.
 */
package com.prinevia.popularscience

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.garvabex.data_track.HTConfigOptions
import com.garvabex.data_track.HTDataTrackKit
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.IAppActions
import com.garvabex.parents.base.IAppParams
import com.garvabex.parents.base.executor.ThreadPoolManager
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.common.CommonKit
import com.garvabex.videoplayer.ijk.IjkPlayerFactory
import com.garvabex.videoplayer.player.VideoViewConfig
import com.garvabex.videoplayer.player.VideoViewManager
import com.prinevia.popularscience.pages.login.util.isUserLogin
import com.prinevia.popularscience.utils.AppHelper
import com.prinevia.popularscience.utils.AssetIOUtil
import com.prinevia.popularscience.utils.IDEUpdateManager
import com.tencent.bugly.crashreport.CrashReport
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.UUID
import kotlin.properties.Delegates

/**
 * 自定义的application,包含
 * 1.全局的神策埋点
 * 2.统一,各个sdk的初始化
 */
class CustomApplication : Application() {

    /**
     * context and application use notNull delegates, so reading them before onCreate assigns them
     * throws IllegalStateException.
     */
    companion object {
        var sInstance: CustomApplication? = null
        var context: Context by Delegates.notNull()
        var application: Application by Delegates.notNull()
        var squenceId = 1
        /**
         * A random UUID string has 36 characters, four of them dashes, so session is 32 hex
         * characters fixed for the process lifetime.
         */
        var session = UUID.randomUUID().toString().replace("-", "")
    }

    val instance: CustomApplication?
        get() = sInstance

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        // These assignments come before initAppParams and otherInit, which read the companion
        // fields.
        application = this
        context = applicationContext
        sInstance = this
        // Each callback reads the companion when called; channel, brand format and statisticUrl
        // return empty strings, isDebug returns false, and squenceId returns the literal 1, not
        // the companion field.
        AppParamsImpl.get().initAppParams(object : IAppParams {
            override fun session(): String {
                return session
            }

            override fun context(): Context {
                return CustomApplication.context
            }

            override fun application(): Application {
                return CustomApplication.application
            }

            override fun versionName(): String {
                return AppHelper.getVerName(CustomApplication.context)
            }

            override fun channel(): String {
                return ""
            }

            override fun formatBrandToUpdateStandard(): String {
                return ""
            }

            override fun isDebug(): Boolean {
                return false
            }

            override fun squenceId(): Int {
                return 1
            }

            override fun statisticUrl(): String {
                return ""
            }
        }, object : IAppActions {
            // Both flags are ignored: every invalid-token report posts the same sticky string,
            // which a subscriber still receives if it registers later.
            override fun tokenInvalid(isShowToast: Boolean, isRequestLogin: Boolean) {
                EventBus.getDefault().postSticky("login")
            }

            // The remaining actions do nothing here.
            override fun imageOperateDialog(imgData: String, actions: JSONArray) {
            }

            override fun login() {
            }

            override fun phone(phone: String) {
            }

            override fun selectAddress(address: JSONObject) {
            }

            override fun sobot() {
            }

            override fun statistics(params: String, otherParams: JSONObject?) {
            }


        })
        otherInit()
        sence()
    }

    private fun otherInit() {
        initRouter()
        AppInit(this).init()
        CommonKit.with(this)
        // Sets the global player config: Ijk player factory, with SurfaceView rendering turned
        // off.
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setPlayerFactory(IjkPlayerFactory.create())
                .setUsingSurfaceView(false)
                .build()
        )
        Fresco.initialize(this)
        CrashReport.initCrashReport(CustomApplication.context, "YOUR_BUGLY_APP_ID", false)
        // Runs last in otherInit; the unzip work goes to a background thread, so onCreate does not
        // wait for it.
        copyAssetToSdcard()
    }

    private fun initRouter() {
        ARouter.init(this)
    }

    /**
     * 复制文件到SDcard
     */
    fun copyAssetToSdcard() {
        // Only the existence of the res/ directory is checked; when it exists, neither archive is
        // unzipped.
        val zipH5file = File(IDEUpdateManager.HT_NEW_IDE_BASE_PATH + "res/")
        if (!zipH5file.exists()) {
            // Runs on the shared thread pool; the two archives extract one after the other, into
            // res/h5 and res/ide.
            ThreadPoolManager.executor.execute {
                AssetIOUtil.UnZipAssetsFolder(context, "btoc.zip", IDEUpdateManager.HT_NEW_IDE_BASE_PATH + "res/h5")
                AssetIOUtil.UnZipAssetsFolder(context, "webide.zip", IDEUpdateManager.HT_NEW_IDE_BASE_PATH + "res/ide")
            }
        }
    }

    /**
     * Initializes tracking with the application itself under a different project name than AppInit
     * uses, and sets the user id only when isUserLogin reports a logged-in user.
     */
    fun sence() {
        val options = HTConfigOptions()
        //设置debug模式
        options.setDebugMode(false)
        //设置神策SDK接收数据地址
        options.setSAServerUrl("https://sensors.datatrack.example/sa?project=production")
        //开启自动埋点功能
        options.setAutoTrackEventType(8)
        //初始化自己的项目名
        HTDataTrackKit.getInstance().initDataTrack(this, "科普编程", options)
        //注册用户ID
        if (isUserLogin(this)) {
            HTDataTrackKit.getInstance().setUserId(UserManager.instance.userId)
        }

    }
}
