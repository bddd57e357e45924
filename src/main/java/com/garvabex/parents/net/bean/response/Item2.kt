/*
 * Pairs an icon, title and url, each of which may be omitted.
 */
package com.garvabex.parents.net.bean.response

data class Item2(
    val icon: String = "",
    val title: String = "",
    val url: String = ""
)
