package com.garvabex.parents.net.bean.response

/**
 *  @desc : 用户绑定的微信账号列表实体
 */
data class WeiAccountData(
    val account: String,
    val avatar: String,
    val city: String,
    val gender: Double,
    val oauthType: String,
    val province: String,
    val userId: Double,
    val wxname: String
)
