/*
 * Immutable data holder for one coupon record. It keeps ids, amounts and activity fields, and it
 * holds expiry and send times both as Long values and as ready-made strings. useTime is typed Any,
 * so callers must check its type before using it.
 */
package com.garvabex.parents.net.bean.response

data class ExpireCoupon(
    val activityId: Int,
    val activityName: String,
    val amount: Int,
    val batchNo: String,
    val detail: String,
    val effectiveTime: Long,
    val expireTime: Long,
    val expireTimeString: String,
    val id: Int,
    val name: String,
    val orderId: Int,
    val price: String,
    val remind: Boolean,
    val remindTime: Long,
    val sendTime: Long,
    val sendTimeString: String,
    val status: String,
    val useTime: Any,
    val userCouponId: Int
)
