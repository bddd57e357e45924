/*
 * Serializable status record: status code, Long time, and an OnLineStatusExtention as its typed
 * extension.
 */
package com.garvabex.parents.net.bean.response

import com.garvabex.parents.net.bean.data.OnLineStatusExtention
import java.io.Serializable

data class ImStatusInfo(
    var status: Int,
    var time: Long,
    var extension: OnLineStatusExtention
) : Serializable
