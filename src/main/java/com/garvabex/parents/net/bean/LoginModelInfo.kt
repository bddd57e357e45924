/*
 * Bean of nullable login-success and bind flags plus an integer para, over CommInfo.
 */
package com.garvabex.parents.net.bean

import java.io.Serializable

data class LoginModelInfo(
        // 是否登录成功
        val is_success: Boolean? = null,
        val para: Int? = null,
        // 是否绑定
        val is_bind: Boolean? = null

) : CommInfo(), Serializable
