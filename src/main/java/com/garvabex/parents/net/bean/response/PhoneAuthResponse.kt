/*
 * Carries a phone authentication result: the token, the user's info, and the isBindingWeiXin and
 * isSetPassword flags.
 */
package com.garvabex.parents.net.bean.response

import com.garvabex.parents.base.user.UserInfoBean

data class PhoneAuthResponse(
        val isBindingWeiXin: Boolean,
        val isSetPassword: Boolean,
        val token: String,
        val userInfo: UserInfoBean
)
