/*
 * Immutable value holding a course's name, schedule time, opened and today flags, and ids.
 */
package com.garvabex.parents.net.bean.response

data class TodayCourseBean(
    val courseName: String,
    val name: String,
    val opened: Boolean,
    val scheduledTime: Long,
    val today: Boolean,
    val courseId: Int,
    val subjectId: Int,
    val unitId: Int
)
