/*
 * Holds one course with its flags, text fields and unit list; only classId is var, so it alone can
 * change after construction.
 */
package com.garvabex.parents.net.bean.response

data class CourseContent(
    val avatar: String,
    val comments: String,
    val courseType: String,
    val description: String,
    val detailInfo: String,
    val grade: Int,
    val id: Int,
    val level: Int,
    val location: Boolean,
    val locked: Boolean,
    val name: String,
    val paid: Boolean,
    var classId: Int,
    val units: List<UnitBean>
)
