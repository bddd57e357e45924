package com.garvabex.parents.net.bean.event

/*
* 登录状态的广播event
* */

data class LoginStateEvent(val loginState: Int, val authCode: String = "") {
}
