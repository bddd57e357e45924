/*
 * Wraps a single roomId string held in a var, so it is reassignable.
 */
package com.garvabex.parents.net.bean.response

data class EnterRoomResponse(
    var roomId: String
)
