/*
 * Serializable wrapper around one integer online-class status; nothing here gives meaning to its
 * values.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class OnlineClassStatus(
        var status: Int
):Serializable
