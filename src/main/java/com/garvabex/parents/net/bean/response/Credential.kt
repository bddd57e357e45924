/*
 * Pairs an object string with nested Wx and AliPay values, none nullable.
 */
package com.garvabex.parents.net.bean.response

data class Credential(
    val `object`: String,
    val wx: Wx,
    val alipay: AliPay
)
