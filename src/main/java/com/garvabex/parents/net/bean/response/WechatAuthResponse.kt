package com.garvabex.parents.net.bean.response

import com.garvabex.parents.base.user.UserInfoBean

/**
 * The two binding flags are separate booleans and are read independently of each other.
 */
data class WechatAuthResponse (
    val isBindingOtherPhoneNumber: Boolean, //是否绑定了其他手机号 true：是 false：否
    val isBindingPhoneNumber: Boolean, //是否绑定了手机号 true：是 false：否
    val token: String,
    val userInfo: UserInfoBean
)
