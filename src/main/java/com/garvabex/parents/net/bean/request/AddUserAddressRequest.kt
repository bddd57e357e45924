/*
 * Data class holding a gift id with receiver name, phone and address parts.
 */
package com.garvabex.parents.net.bean.request

import com.garvabex.parents.base.user.UserManager

data class AddUserAddressRequest(
        var giftId: Int,
        var receiverName: String,
        var receiverPhone: String,
        var province: String,
        var city: String,
        var county: String,
        var detailAddress: String,
        var userId: Int = UserManager.getInstance().userId)
