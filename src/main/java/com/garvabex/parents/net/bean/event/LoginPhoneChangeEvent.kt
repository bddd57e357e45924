package com.garvabex.parents.net.bean.event

/**
 *  login
 */
data class LoginPhoneChangeEvent(val newPhone:String = "") {
}
