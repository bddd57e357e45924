package com.garvabex.parents.net.bean.response

import com.garvabex.parents.net.bean.request.MsgBody
import java.io.Serializable

/**
 * * @Description: im 会话列表的记录实体
 */
data class IMMsgHistoryBean(
    var msgId: String?,
    var sender: String?,
    var receiver: String?,
    var readStatus: Int?,
    var msgBody: MsgBody?,
    var msgTime: Long?,
    var sendState: Int
) : Serializable
