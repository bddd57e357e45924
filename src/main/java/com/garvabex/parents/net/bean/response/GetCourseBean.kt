/*
 * Immutable holder whose empty-string defaults let any of the three fields be omitted.
 */
package com.garvabex.parents.net.bean.response

data class GetCourseBean(
        val title: String = "",
        val detail: String = "",
        val url: String = ""
)
