/*
 * Holds a user, page number, page size and target users as read-only fields.
 */
package com.garvabex.parents.net.bean.request

data class IMMsgHistoryRequest(
    val user: String,
    val current: Int,
    val pageSize: Int,
    val targetUsers: Array<String>
)
