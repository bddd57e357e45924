/*
 * Needs browseId at construction, while browseType may be omitted.
 */
package com.garvabex.parents.net.bean.response

data class BrowseRequest(
        val browseId: Int,
        val browseType: String = ""
)
