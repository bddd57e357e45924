/*
 * Carries optional success flag, article id, index and URL path; because every field defaults to
 * null, it can be built with no arguments.
 */
package com.garvabex.parents.net.bean

import java.io.Serializable

data class MineModelInfo(
    val is_success: Boolean? = null,
    val articleId: Int? = null,
    val index: Int? = null,
    val urlPath: String? = null
) : CommInfo(), Serializable
