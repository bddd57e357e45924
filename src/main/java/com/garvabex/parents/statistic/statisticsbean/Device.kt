package com.garvabex.parents.statistic.statisticsbean

import android.provider.Settings
import com.garvabex.parents.base.AppParamsImpl

/** This device, as statistics name it. */
class Device {
    /**
     * An empty string when no id is returned, never null.
     */
    val deviceId: String = Settings.System.getString(AppParamsImpl.get().p.context().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
