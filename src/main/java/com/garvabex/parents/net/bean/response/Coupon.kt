/*
 * Same amount, name and url shape as Coin, but a separate type.
 */
package com.garvabex.parents.net.bean.response

data class Coupon (
        val amount: Int,
        val name: String,
        val url: String
)
