/*
 * Pairs a zone string with a timestamp held as a 32-bit Int.
 */
package com.garvabex.parents.net.bean.response

data class SyetemTimeResponse(
    val zone: String,
    val timestamp: Int
)
