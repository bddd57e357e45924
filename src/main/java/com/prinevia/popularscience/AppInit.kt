/*
 * Sets up the data-tracking SDK and fetches startup info from the server. init only does the
 * tracking setup: it builds config options, initializes HTDataTrackKit with the context held by
 * CustomApplication, then sets public properties with the app name and the current user id.
 * initInfo is separate. It sends a request only while the stored cdnUrl is empty, and stores the
 * returned cdnUrl through the preference delegate.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // kotlinc 1.7 on JDK 17 misplaces Throwable.printStackTrace
package com.prinevia.popularscience

import android.app.Application
import android.os.Build
import com.garvabex.data_track.HTConfigOptions
import com.garvabex.data_track.HTDataTrackKit
import com.garvabex.parents.base.user.PreferenceHelper
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.net.RetrofitManager
import com.garvabex.parents.net.api.ApiService
import com.garvabex.parents.net.bean.request.InitRequest
import com.garvabex.parents.pattern.RxTransform
import com.garvabex.parents.rx.DataTransformUtil
import com.garvabex.parents.statistic.statisticsbean.Device
import com.prinevia.popularscience.utils.AppHelper
import org.json.JSONObject
import java.util.Locale

class AppInit(val application: Application) {

    fun init() {
        initSensorsDataSDK()
    }

    /** 初始化埋点sdk */
    private fun initSensorsDataSDK() {
        // Any exception during SDK setup is caught and printed, so a tracking failure does not
        // stop the caller.
        try {
            val options = HTConfigOptions()
            //设置debug模式
            options.setDebugMode(false)
            //设置神策SDK接收数据地址
            options.setSAServerUrl("https://sensors.datatrack.example/sa?project=production")
            //开启自动埋点功能
            options.setAutoTrackEventType(8)
            // CustomApplication.context is a notNull delegate, so this throws if it runs before
            // CustomApplication.onCreate assigns it.
            HTDataTrackKit.getInstance().initDataTrack(CustomApplication.context, "popularScience", options)

            //记录公共属性
            val obj = JSONObject()
            obj.put("appName", "popularScience")
            // The user id is read once, when this runs.
            obj.put("userId", UserManager.instance.userId)
            HTDataTrackKit.getInstance().setPublicProperties(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initInfo() {
        // Local property delegated to PreferenceHelper under key init_info_key with default empty;
        // both the read below and the write in the success callback go through it.
        var cdnUrl: String by PreferenceHelper("init_info_key", "")
        // Once a non-empty cdnUrl has been stored, later calls send no request.
        if (cdnUrl.isEmpty() && Locale.getDefault() != null) {
            val apiService: ApiService by lazy {
                RetrofitManager.getService()
            }
            // Memory is formatted to two decimals with the default locale, e.g. 3.456 becomes
            // "3.46", or "3,46" where comma is the decimal separator.
            DataTransformUtil.transformData(
                apiService.getInitInfo(
                    InitRequest(
                        Locale.getDefault().language,
                        System.getProperty("os.name"),
                        Device().deviceId,
                        AppHelper.getVerName(CustomApplication.context),
                        System.getProperty("os.version"),
                        Build.CPU_ABI,
                        String.format("%.2f", AppHelper.getDeviceTotalMemory(CustomApplication.context))
                    )
                )
            )
                .compose(RxTransform.executor2main())
                .subscribe({
                    // A missing geo or cdnUrl stores an empty string, so the next call requests
                    // again.
                    cdnUrl = it.get().geo?.cdnUrl ?: ""
                }, {
                    // Errors are only printed, so the stored cdnUrl stays empty.
                    it.printStackTrace()
                })
        }
    }
}
