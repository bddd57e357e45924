/*
 * Bean of nullable update and agreement flags plus the app version, over CommInfo.
 */
package com.garvabex.parents.net.bean

import com.garvabex.parents.base.AppParamsImpl
import java.io.Serializable

data class DialogInfo(
        val is_updating: Boolean? = null, // 是否更新
        val is_forced_updating: Boolean? = null, // 是否强制更新
        val is_agree: Boolean? = null, // 是否同意
        val version_no: String = AppParamsImpl.get().p.versionName()
) : CommInfo(), Serializable
