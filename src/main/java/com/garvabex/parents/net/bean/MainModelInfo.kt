/*
 * Immutable holder of optional article, video and URL fields, each defaulting to null.
 */
package com.garvabex.parents.net.bean

import java.io.Serializable

data class MainModelInfo(
    val article_id: Int? = null,
    val video_id: Int? = null,
    val video_type: Int? = null,
    val url_path: String? = null
) : CommInfo(), Serializable
