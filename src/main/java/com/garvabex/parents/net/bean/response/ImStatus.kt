package com.garvabex.parents.net.bean.response

/**
 * Holds a status code, an Int time and an untyped extension.
 */
data class ImStatus(
    val extension: Any,
    val status: Int,
    val time: Int
)
