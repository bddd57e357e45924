/*
 * Immutable profile record of strings plus one Int.
 */
package com.garvabex.parents.net.bean.response

/**
 * Only wxId has a default, so Kotlin callers may leave it out.
 */
data class TInfo(
    val avatarUrl: String,
    val nickname: String,
    val coWxQrCodeValid: Int,
    val coWxQrCode: String,
    val wxId:String="",
    val wxQrcode: String
)
