/*
 * An immutable, serializable record of one choice: its text, two picture URLs, an audio URL and a
 * correct flag.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class option(
    val appPicUrl:String,
    val audioUrl:String,
    val content:String,
    val correct:Boolean,
    val picUrl:String
) :Serializable
