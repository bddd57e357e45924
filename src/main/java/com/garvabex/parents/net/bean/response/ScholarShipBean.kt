/*
 * Holds Int totals beside five ExpireCoupon lists, and nothing here ties any amount or count to
 * the size or content of a list.
 */
package com.garvabex.parents.net.bean.response

data class ScholarShipBean(
    val count: Int,
    val expireCoupons: List<ExpireCoupon>,
    val expiredAmount: Int,
    val invalidAmount: Int,
    val list: List<ExpireCoupon>,
    val totalAmount: Int,
    val invalidCoupons: List<ExpireCoupon>,
    val unuseCoupons: List<ExpireCoupon>,
    val useCoupons: List<ExpireCoupon>,
    val unusedAmount: Int,
    val usedAmount: Int
)
