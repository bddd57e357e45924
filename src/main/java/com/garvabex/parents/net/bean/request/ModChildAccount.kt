package com.garvabex.parents.net.bean.request

import com.garvabex.parents.base.user.UserManager

/**
 * 孩子账号
 */
data class ModChildAccount constructor(
        val userId: Int = UserManager.getInstance().userId,
        val newPhoneNumber: String,  //新手机号
        val verifyCode: Int         //验证码
)
