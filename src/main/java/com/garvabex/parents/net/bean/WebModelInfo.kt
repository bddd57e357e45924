/*
 * Carries an optional URL path, query and response, each null unless given.
 */
package com.garvabex.parents.net.bean

import java.io.Serializable

data class WebModelInfo(
    val url_path: String? = null,
    val query: String? = null,
    val response: String? = null
) : CommInfo(), Serializable
