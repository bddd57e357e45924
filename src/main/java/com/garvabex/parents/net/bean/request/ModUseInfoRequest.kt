package com.garvabex.parents.net.bean.request

import com.garvabex.parents.base.user.UserManager

/**
 * 编辑家长信息
 */
data class ModUseInfoRequest constructor(
        val userId: Int = UserManager.getInstance().userId,
        val account: String,
        val avatar: String = "",
        val wxname: String = ""

)
