/*
 * Wraps a single phone number returned in a response.
 */
package com.garvabex.parents.net.bean.response

data class NormaResponse(
    val phoneNumber: String
)
