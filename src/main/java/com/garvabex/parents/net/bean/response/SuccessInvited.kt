/*
 * Immutable record of a count with a name and url string.
 */
package com.garvabex.parents.net.bean.response

data class SuccessInvited(
    val count: Int,
    val name: String,
    val url: String
)
