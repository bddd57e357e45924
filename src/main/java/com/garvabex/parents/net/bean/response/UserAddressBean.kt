package com.garvabex.parents.net.bean.response

/***
 * @Description: 用户收货地址bean
 *
 */
data class UserAddressBean(
    var city: String = "",
    var ctime: Long,
    var county: String = "",
    var detailAddress: String = "",
    var id: Int,
    var province: String = "",
    var receiverName: String = "",
    var receiverPhone: String = "",
    var userId: Int,
    var utime: Long
)
