/*
 * Values the host app supplies, such as application, context, session and channel. AppParamsImpl
 * keeps the implementation as p.
 */
package com.garvabex.parents.base

import android.app.Application
import android.content.Context

/**
 * Function & Usage:业务需要的参数信息，由业务实现
 */
interface IAppParams {
    fun application(): Application
    fun context(): Context
    fun session(): String //用户token
    fun squenceId(): Int
    fun channel(): String
    fun isDebug(): Boolean
    fun statisticUrl(): String
    fun versionName(): String
    fun formatBrandToUpdateStandard(): String


}
