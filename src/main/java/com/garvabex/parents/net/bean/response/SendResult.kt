/*
 * Wraps a single mutable msgId string, so equality compares msgId alone.
 */
package com.garvabex.parents.net.bean.response

data class SendResult(var msgId: String)
