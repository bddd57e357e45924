/*
 * Carries payment request fields as strings, among them prepayId, nonceStr and sign.
 */
package com.garvabex.parents.net.bean.response

data class Wx(
    val appId: String,
    val nonceStr: String,
    val packageValue: String,
    val partnerId: String,
    val prepayId: String,
    val sign: String,
    val timeStamp: String
)
