/*
 * Request where code is required, account defaults to empty and openType to the string "2".
 */
package com.garvabex.parents.net.bean.request

data class WeChatAuthRequest(
    val account: String = "",
    val code: String,//用户授权临时票据
    val openType: String = "2"
)
