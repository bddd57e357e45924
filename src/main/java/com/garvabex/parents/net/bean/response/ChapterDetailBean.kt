/*
 * Wraps a reassignable ChapterInfo list; Serializable allows Java serialization of the wrapper.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class ChapterDetailBean(
    var chapters: List<ChapterInfo>
) : Serializable
