/*
 * Entry with display texts, a purchased flag, two integer prices and a link.
 */
package com.garvabex.parents.net.bean.response

data class Item3(
    val title: String,
    val openTimeStr: String,
    val giftStr: String,
    val isPurchased: Boolean,
    val price: Int,
    val originalPrice: Int,
    val url: String
)
