package com.garvabex.parents.net.bean.response

/**
 * 用户可领取的礼品额度列表
 */
data class GiftQuota (
    val count: Int,//可领取数量
    val name: String,//类型名称
    val url: String//icon链接
)
