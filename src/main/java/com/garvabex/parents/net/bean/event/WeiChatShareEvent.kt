package com.garvabex.parents.net.bean.event

/**
 *分享回调event
 */
data class WeiChatShareEvent(val isSuccess: Boolean, val errMsg: String = "") {
}
