/*
 * Holds one calendar entry as immutable values: ids, nested course, subject, unit and homework
 * objects, plus chapter progress counts.
 */
package com.garvabex.parents.net.bean.response

data class CalendarCourse(
        val classId: Int,
        val course: CourseX,
 val courseId: Int,
 val courseLevel: Int,
 val homeWork: HomeWork,
 val opened: Boolean,
 val scheduledTime: Long,
 val sourceId: Int,
 val sourceType: String,
 val subject: Subject,
 val subjectId: Int,
 val unit: Unit,
 val unitId: Int,
 val unitSequence: Int,
 val completeChapter: Int,
 val totalChapter: Int
)
