/*
 * One titled piece of content, used as an entry in UpDataBean's updateDesc list.
 */
package com.garvabex.parents.net.bean.response

data class UpdateDesc(
    val content: String,
    val title: String
)
