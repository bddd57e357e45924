/*
 * Base bean that fills user id, channel, version, login and family data from singletons whenever
 * an instance is built.
 */
package com.garvabex.parents.net.bean

import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.user.UserManager
import java.io.Serializable

/**
 * Subclasses here pass no arguments, so their instances get these defaults.
 */
open class CommInfo (
        val userId: Int = UserManager.getInstance().getUserId(), //用户id
        val channel: String = AppParamsImpl.get().p.channel(), //销售渠道
        var loginInfo: LoginInfo = LoginInfo(),
        var appName: String = "popularScience",
        var superApp_version: String = AppParamsImpl.get().p.versionName(),
        var referer_url: String?= null,
        var errorModelInfo: ErrorModelInfo?= null,
        var family: FamilyParams = FamilyParams()
):Serializable
