/*
 * Pairs a Charge with an Order in one immutable data class.
 */
package com.garvabex.parents.net.bean.response

data class OrderResponse(
    val charge: Charge,
    val order: Order
)
