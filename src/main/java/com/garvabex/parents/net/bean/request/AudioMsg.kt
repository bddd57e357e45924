/*
 * Serializable holder of url, txt and audioTime, all nullable, defaulting null.
 */
package com.garvabex.parents.net.bean.request

import java.io.Serializable

data class AudioMsg(
        var url: String? = null,
        var txt: String? = null,
        var audioTime: Long? = null
) : Serializable
