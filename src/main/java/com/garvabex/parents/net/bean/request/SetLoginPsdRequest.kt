/*
 * Immutable request whose four fields are all optional strings or ints and default to null.
 */
package com.garvabex.parents.net.bean.request

data class SetLoginPsdRequest(
    val userId: Int? = null,
    val phoneNumber: String? = null,
    val verifyCode: String? = null,
    val password: String? = null
)
