/*
 * Immutable data class of lesson fields, each with a default, so it can be built with no
 * arguments.
 */
package com.garvabex.parents.net.bean.response

/**
 * Equality, hashCode and copy use all fourteen properties, since each is a primary-constructor
 * parameter.
 */
data class MissedLessonsBean(
    val avatar: String = "",
    val completeChapter: Int = 0,
    val description: String = "",
    val id: Int = 0,
    val knowledge: String = "",
    val locked: Boolean = false,
    val lockedDesc: String = "",
    val name: String = "",
    val openTime: Long = 0L,
    val pdf: String = "",
    val totalChapter: Int = 0,
    val unitOrder: Int = 0,
    val courseId: Int = 0,
    val courseName: String = ""
)
