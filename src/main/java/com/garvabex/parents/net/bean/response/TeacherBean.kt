/*
 * Immutable holder of one teacher record. Most string fields default to empty and may be left out
 * when constructing it, while the ids, timestamps, pushQrcode and staffInfo must be supplied.
 */
package com.garvabex.parents.net.bean.response

data class TeacherBean(
    val avatar: String = "",
    val avatarUrl: String = "",
    val createTime: Long,
    val deleteStatus: String = "",
    val id: Int,
    val nickname: String = "",
    val nicknameRemark: String = "",
    val pushQrcode: String,
    val staffInfo: StaffInfo,
    val staffInfoId: Int,
    val updateTime: Long,
    val username: String = "",
    val uuid: String = "",
    val wxId: String = "",
    val wxQrcode: String = "",
    val wxname: String = "",
    val zhichiAccount: String = ""
)
