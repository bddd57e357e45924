/*
 * Abstract base activity that inflates the subclass layout, injects ARouter fields, sets the
 * status bar, adds a tint overlay for an eye-protection mode and relays NetWatchdog events to
 * abstract hooks. onCreate fixes the order: beforeSetContentView, content, injection, overlay,
 * saved eye flag, then status bar and watchdog. When isDebug() is true, lifecycle and touch events
 * also go to Bugtags.
 */
package com.garvabex.parents.pattern

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bugtags.library.Bugtags
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.LoadingView
import com.garvabex.parents.base.impl.IActivity
import com.garvabex.parents.base.statusbar.StatusBarSetting
import com.garvabex.parents.base.user.PreferenceHelper
import com.garvabex.parents.common.util.ToastUtil
import me.yokeyword.fragmentation.SupportActivity

abstract class BaseActivity : SupportActivity(), IActivity {

    var activity: Activity? = null

    /**
     * 监控网络状态
     */
    private val watchdog: NetWatchdog by lazy { NetWatchdog(this) }

    private val loading by lazy { LoadingView(this) }

    /**
     * Full-screen overlay added over the content by initEye; its background is the eye-mode tint.
     */
    private val eyeView: FrameLayout by lazy { FrameLayout(this) }

    /**
     * Delegated to PreferenceHelper with default false; onCreate reads it to restore eye mode, but
     * eyeSaveModelToggle never writes it.
     */
    var  eyeToggleFlag by PreferenceHelper("eye_save_model_toggle_flag", false)
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        activity = this
        beforeSetContentView(savedInstanceState)
        // The layout must be set before initEye, which appends the overlay to android.R.id.content
        // last so it draws on top.
        activity!!.setContentView(
            View.inflate(this, getContentViewLayoutId(), null)
        )
        ARouter.getInstance().inject(this)
        initEye()
        if(eyeToggleFlag){
            eyeSaveModelToggle(true)
        }
        StatusBarSetting.setStatusBarColor(this, getStatusBarColor())
        StatusBarSetting.setStatusBarMode(this, true)
        watchdog.startWatch()
        watchdog.setNetConnectedListener(object : NetWatchdog.NetConnectedListener {
            override fun onReNetConnected(isReconnect: Boolean) {
                // Only a true flag reaches onNetReConnected; false is ignored with no toast.
                if (isReconnect) {
                    ToastUtil.showToast("网络重新连接成功")
                    onNetReConnected(isReconnect)
                }
            }

            override fun onNetUnConnected() {
                ToastUtil.showToast("网络连接断开,请检查网络状态")
                this@BaseActivity.onNetUnConnected()
            }
        })
        watchdog.setNetChangeListener(object : NetWatchdog.NetChangeListener {
            override fun onWifiTo4G() {
                this@BaseActivity.onWifiTo4G()
            }

            override fun on4GToWifi() {
                this@BaseActivity.on4GToWifi()
            }


            // Left empty; subclasses get no hook for this event.
            override fun onNetDisconnected() {

            }

        })
    }

    /**
     * Each call resets the configuration to defaults and applies it, so settings such as system
     * font scale do not change this activity's resources.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    /**
     * Used in onCreate and restored by eyeSaveModelToggle(false); override for another color.
     */
    open fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun onResume() {
        super.onResume()
        // The same debug check guards onPause and touch dispatch.
        if (AppParamsImpl.get().p.isDebug()) {
            Bugtags.onResume(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (AppParamsImpl.get().p.isDebug()) {
            Bugtags.onPause(this)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (AppParamsImpl.get().p.isDebug()) {
            Bugtags.onDispatchTouchEvent(this, event);
        }
        return super.dispatchTouchEvent(event)
    }

    fun setProgressState(isShow: Boolean) {
        if (isShow) {
            loading.show()
            loading.startAnim()
        } else {
            loading.cancel()
            loading.stopAnim()
        }
    }

    abstract fun getContentViewLayoutId(): Int
    /**
     * Hook run after super.onCreate but before the layout is set; empty by default.
     */
    override fun beforeSetContentView(savedInstanceState: Bundle?) { }

    abstract fun onNetUnConnected()

    abstract fun onNetReConnected(isReconnect: Boolean)

    abstract fun onWifiTo4G()

    abstract fun on4GToWifi()


    /**
     * Opens this app's system settings page; request code 123 identifies the result in
     * onActivityResult.
     */
    fun startApplicationDetailsSettings() {
        ToastUtil.showToast("点击权限，并打开所需权限才可使用")

        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivityForResult(intent, 123)
    }

    fun getCurrentTaskActivityNumber(): Int {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val p = activityManager.getRunningTasks(1)
        return p[0].numActivities
    }


    /**
     * The overlay starts transparent, so nothing shows until eyeSaveModelToggle sets a tint.
     */
    private fun initEye() {
        val contentView = this.findViewById<ViewGroup>(android.R.id.content)
        eyeView.setBackgroundColor(Color.TRANSPARENT)
        val params = WindowManager.LayoutParams()
        params.flags = 0
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        contentView.addView(eyeView, params)
    }

    fun eyeSaveModelToggle(isOpen: Boolean) {
        // Overlay and status bar both use strength 30; turning off restores transparency and
        // getStatusBarColor().
        eyeView.setBackgroundColor(if (isOpen) getFilterColor(30) else Color.TRANSPARENT)
        StatusBarSetting.setStatusBarColor(this, if (isOpen) getFilterColor(30) else getStatusBarColor())
    }

    /**
     * Clamps the percent to 10..80 and maps it linearly: 30 gives ratio 0.375, so alpha 67, red
     * 128, green 116, blue 37; higher percents give a more opaque, darker, less blue tint.
     */
    private fun getFilterColor(blueFilterPercent: Int): Int {
        var percent = blueFilterPercent
        when {
            percent < 10 -> // 为了效果明显可根据实际情况调整此处值
                percent = 10
            percent > 80 -> // 最大透明度
                percent = 80
        }
        // 由于蓝色透明度0最淡80最浓 做下处理保证与百分比一致
        val ratio = percent / 80.0f
        return Color.argb((ratio * 180).toInt(), (200 - 190 * ratio).toInt(),
                (180 - 170 * ratio).toInt(), (60 - ratio * 60).toInt())
    }


    override fun finish() {
        getCurrentTaskActivityNumber()
        super.finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        loading.destroyView()
        loading.cancel()
        watchdog.stopWatch()
    }
}
