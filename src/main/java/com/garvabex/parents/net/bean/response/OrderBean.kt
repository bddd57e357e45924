/*
 * Carries one order's details as ten read-only text values.
 */
package com.garvabex.parents.net.bean.response

/**
 * Every field is a required non-null String, amounts and times included.
 */
data class OrderBean(
        val amount: String,
        val couponAmount: String,
        val discountAmount: String,
        val discountType: String,
        val orderNumber: String,
        val originAmount: String,
        val payTime: String,
        val payWay: String,
        val status: String,
        val title: String
)
