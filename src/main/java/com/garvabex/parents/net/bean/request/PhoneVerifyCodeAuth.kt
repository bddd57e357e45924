/*
 * Immutable data class; phoneNumber, isUnboundOldWx and openType fall back to their defaults when
 * omitted.
 */
package com.garvabex.parents.net.bean.request

data class PhoneVerifyCodeAuth(
    val userId:Int,
    val phoneNumber: String? = null,
    val verifyCode: String,
    val isUnboundOldWx: Boolean = false,
    val openType:String = "2"
)
