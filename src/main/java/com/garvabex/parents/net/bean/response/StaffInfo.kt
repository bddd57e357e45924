/*
 * Immutable staff record whose data-class equality and copy cover all nine fields.
 */
package com.garvabex.parents.net.bean.response

data class StaffInfo(
    val createTime: Long,
    val email: String,
    val gender: Int,
    val id: Int,
    val name: String,
    val phone: String,
    val status: Int,
    val updateTime: Long,
    val wxUserId: String
)
