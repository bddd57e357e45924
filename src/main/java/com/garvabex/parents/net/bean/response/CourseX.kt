/*
 * Holds one course's fields in an immutable data class with value-based equality.
 */
package com.garvabex.parents.net.bean.response

data class CourseX(
    val avatar: String,
    val comments: String,
    val description: String,
    val grade: Int,
    val id: Int,
    val level: Int,
    val name: String
)
