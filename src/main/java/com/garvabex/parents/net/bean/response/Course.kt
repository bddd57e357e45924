/*
 * Pairs two read-only CalendarCourse lists: calendar and uncompleted.
 */
package com.garvabex.parents.net.bean.response

data class Course(
    val calendar: List<CalendarCourse>,
    val uncompleted: List<CalendarCourse>
)
