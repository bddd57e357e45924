/*
 * Immutable record of an amount, a name and a url.
 */
package com.garvabex.parents.net.bean.response

data class Coin(
        val amount: Int,
        val name: String,
        val url: String
)
