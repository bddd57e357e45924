/*
 * Only id is required; description, img, title and url may be omitted.
 */
package com.garvabex.parents.net.bean.response

data class Item(
    val id: Int,
    val description: String = "",
    val img: String = "",
    val title: String = "",
    val url: String = ""
)
