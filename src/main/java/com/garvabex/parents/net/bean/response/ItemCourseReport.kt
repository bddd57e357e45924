/*
 * Groups a homework result and an exam result, either of which may be null.
 */
package com.garvabex.parents.net.bean.response

data class ItemCourseReport(
    val homework: ItemHomework? = null,
    val exam: ItemExam? = null
)
