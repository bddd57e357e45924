/*
 * Holds one tip's title, detail text and url, as listed by ItemPreClass.
 */
package com.garvabex.parents.net.bean.response

data class ItemPreClassTips(
        val title: String,
        val detail: String,
        val url: String

)
