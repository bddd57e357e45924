package com.garvabex.parents.net.bean.request

import com.garvabex.parents.base.user.UserManager

/**
 * 更改登录手机号
 */
data class ModLoginPhoneRequest constructor(
        val userId:Int=UserManager.getInstance().userId,
        val phoneNumber:String,    //新手机号
        val verifyCode:String      //验证码

)
