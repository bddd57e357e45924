package com.garvabex.parents.net.bean.response

/**
 * 支付宝返回
 */
data class AliPay(val orderInfo: String)
