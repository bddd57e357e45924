package com.garvabex.parents.net.bean.response

/**
 * 商品订单实体
 */
data class OrderResultBean(
    val activity_id: Int,
    val course_package_id: Int,
    val item_id: Int,
    val open_id: String,
    val order_number: String,
    val paid: Boolean,
    val pay_channel: String,
    val status: String,
    val user_id: Int,
    val material_object_orders: List<MaterialObjectOrder>
)
