/*
 * Carries one unit's text, chapter progress, lock state and teacher flags from a response.
 */
package com.garvabex.parents.net.bean.response

/**
 * Defaults make every field optional; locked alone is var, so it can change after construction.
 */
data class NewUnit(
    val avatar: String = "",
    val classId: Int = 0,
    val complete: Boolean = false,
    val completeChapter: Int = 0,
    val description: String = "",
    val id: Int = 0,
    val knowledge: String = "",
    var locked: Boolean = false,
    val lockedDesc: String = "",
    val name: String = "",
    val openTime: Long = 0,
    val pdf: String = "",
    val totalChapter: Int = 0,
    val unitOrder: Int = 0,
    val isTeacher:Boolean  = false,
    val isOrderPool:Boolean = false,
    val isUnActived :Boolean  = false,
    val teacherName:String = ""
)
