/*
 * Pairs a user string with an ImStatus, and both arguments are required.
 */
package com.garvabex.parents.net.bean.response

data class StatusInfo(
    val imStatus: ImStatus,
    val user: String
)
