/*
 * Serializable, mutable pair of nullable url and text values, both defaulting to null.
 */
package com.garvabex.parents.net.bean.request

import java.io.Serializable

data class VideoMsg(
    var url: String? = null,
    var txt: String? = null
)
: Serializable
