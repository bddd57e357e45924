/*
 * Wraps a required BoundBean payload; errCode and errMsg take default values when omitted.
 */
package com.garvabex.parents.net.bean.response

data class CheckBeboundBean (
    val errCode: Int = 0,
    val errMsg: String = "",
    val data: BoundBean
)
