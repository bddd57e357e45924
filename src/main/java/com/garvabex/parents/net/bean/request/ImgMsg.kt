/*
 * Serializable image message with an optional URL and text, both defaulting to null.
 */
package com.garvabex.parents.net.bean.request

import java.io.Serializable

data class ImgMsg constructor(
    var url: String? = null,
    var txt: String? = null) : Serializable
