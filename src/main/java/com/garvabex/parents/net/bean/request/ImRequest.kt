/*
 * Instant-message send request: a sender, optional user and room receiver arrays that default to
 * null, a message body, and business and app identifiers.
 */
package com.garvabex.parents.net.bean.request

data class ImRequest constructor(
    val sender: String,
    val receivers: Array<String>? = null,
    val roomReceivers: Array<RoomReceiver>? = null,
    var msgBody: MsgBody,
    var business: String,
    var appId: String
)
