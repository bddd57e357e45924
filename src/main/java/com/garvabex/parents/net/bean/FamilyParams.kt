/*
 * Bean whose distinctId is chosen once, at construction, from the login state at that moment.
 */
package com.garvabex.parents.net.bean

import android.provider.Settings
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.user.LoginManager
import com.garvabex.parents.base.user.UserManager
import java.io.Serializable

/**
 * 神策埋点需要用到的信息
 * 当isLogin为false的时候需要用distinctId替代userId
 */
data class FamilyParams(
        val familyPlatform: String = "app",
        val distinctId: String = if (!LoginManager.getInstance().isLogin) {
            /**
             * Logged out: device ANDROID_ID via the app context's resolver.
             */
            Settings.System.getString(AppParamsImpl.get().p.context().contentResolver, Settings.Secure.ANDROID_ID)
        } else {
            // Logged in: user id as text, e.g. 42 becomes "42".
            UserManager.getInstance().userId.toString() + ""
        }
): Serializable
