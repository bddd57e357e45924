/*
 * Serializable pair of image and link strings, both optional at construction.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class ProfileRefer(
    val img:String = "",
    val url:String = ""
) : Serializable
