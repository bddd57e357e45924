/*
 * Immutable teacher record with no defaults, so all twelve non-null properties must be supplied at
 * construction.
 */
package com.garvabex.parents.net.bean.response

data class NewTeacherInfo(
    val id: Int,
    val nickName: String,
    val avatarUrl: String,
    val wxId: String,
    val wxQrCodeUrl: String,
    val wxValid: Int,
    val accountType: Int,
    val state: Int,
    val deleted: Int,
    val coWxId: String,
    val coWxQrCode: String,
    val coWxQrCodeValid: Int
)
