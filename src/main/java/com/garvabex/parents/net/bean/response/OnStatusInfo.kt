/*
 * Serializable record that pairs a user string with that user's IM status and online-class status.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class OnStatusInfo(
        var user: String,
        var imStatus: ImStatusInfo,
        var onlineClassStatus: OnlineClassStatus
):Serializable
