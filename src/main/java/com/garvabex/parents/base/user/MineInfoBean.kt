/*
 * Immutable Serializable record of coupon and gift-course times, type and flags, a base-class flag
 * and its UserInfoBean.
 */
package com.garvabex.parents.base.user

import java.io.Serializable

data class MineInfoBean(
    val couponRecentTime: Long,
    val giftCourseRecentTime: Long,
    val giftCourseType: String,
    val hasBaseClass: Boolean,
    val showCoupon: Boolean,
    val showGiftCourse: Boolean,
    val user: UserInfoBean
):Serializable
