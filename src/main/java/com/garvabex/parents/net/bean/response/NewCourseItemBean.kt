/*
 * Immutable course record in which every property has a default, so it can be built with no
 * arguments; only the nullable units list can be reassigned after construction.
 */
package com.garvabex.parents.net.bean.response

data class NewCourseItemBean(
    val avatar: String = "",
    val description: String = "",
    val grade: Int = 0,
    val id: Int = 0,
    val level: Int = 0,
    val location: Boolean = false,
    val locked: Boolean = false,
    val name: String = "",
    val paid: Boolean = false,
    val complete: Boolean = false,
    var units: List<NewUnit>? = null
)
