/*
 * Response record pairing a userId with an allowlistId, plus ctime and utime values.
 */
package com.garvabex.parents.net.bean.response

data class WhieUser (
    val allowlistId: Int,
    val ctime: Long,
    val userId: Int,
    val utime: Long
)
