/*
 * Bundles a Boolean binding flag, a token string and a UserInfoBean.
 */
package com.garvabex.parents.net.bean.response

import com.garvabex.parents.base.user.UserInfoBean

data class SetPsdResponse(val isBindingWeiXin: Boolean, val token: String, val userInfo: UserInfoBean)
