package com.garvabex.parents.net.bean.request

/**
 * 修改密码
 */
data class ModPsdRequest constructor(
        val secret: String ="",
        val userId: Int,
        val verifyCode: Int      //验证码
)
