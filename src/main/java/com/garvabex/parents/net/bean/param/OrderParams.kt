package com.garvabex.parents.net.bean.param

import java.io.Serializable

/**
 * @title 结算页面所需参数
 *
 */
data class OrderParams(

    val amount: Int,

    val pay_channels: MutableList<String>,

    val commitment: Commitment,

    val pay_tips: MutableList<String>,

    val term_desc: String,

    val title: String
): Serializable
