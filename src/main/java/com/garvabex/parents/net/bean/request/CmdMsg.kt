/*
 * Serializable data class of seven nullable fields defaulting to null, with statusCode and
 * errorCode as Int.
 */
package com.garvabex.parents.net.bean.request

import java.io.Serializable

data class CmdMsg(
        var type: String? = null,
        var title: String? = null,
        var statusCode: Int? = null,
        var errorCode: Int? = null,
        var txt: String? = null,
        var jsonUrl: String? = null,
        var url: String? = null
) : Serializable
