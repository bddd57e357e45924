/*
 * Serializable response that carries an array of OnStatusInfo entries, one per user status record.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class OnlineStatusResponse(
        val statusInfo: Array<OnStatusInfo>
):Serializable
