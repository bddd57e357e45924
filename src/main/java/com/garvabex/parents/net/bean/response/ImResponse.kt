/*
 * Response wrapper whose only field is a SendResult named SendResult.
 */
package com.garvabex.parents.net.bean.response

data class ImResponse(
    val SendResult: SendResult
)
