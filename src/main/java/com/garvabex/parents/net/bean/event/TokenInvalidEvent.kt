package com.garvabex.parents.net.bean.event

/**
 *  token 失效 登录失效 event
 */
data class TokenInvalidEvent(val isShowToast: Boolean, val isJumpLoginPage: Boolean = false)
