package com.garvabex.parents.net.bean.response

/**
 * describe:物流订单数据
 */
data class MaterialObjectOrder(
    // 订单id
    val id: Int,
    //课件购买订单号
    val voucherNumber: String,
    //实物订单号
    val materialObjectOrderNumber: String,
    //实物订单状态 0待提交, 1已提交, 2已发货
   val materialObjectOrderStatus: Int
)
