/*
 * Holds an untyped data list and a has_more flag; the backticks on object escape a Kotlin keyword.
 */
package com.garvabex.parents.net.bean.response

data class Refunds(
        val data: List<Any>,
        val has_more: Boolean,
        val `object`: String,
        val url: String
)
