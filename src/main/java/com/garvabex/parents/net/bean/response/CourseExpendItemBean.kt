/*
 * Holds one course item's fields and is Serializable, so instances can pass through Java object
 * serialization.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class CourseExpendItemBean(
    val avatar: String,
    val description: String,
    val grade: Int,
    val id: Int,
    val level: Int,
    val location: Boolean,
    val locked: Boolean,
    val name: String,
    val paid: Boolean,
    val complete: Boolean,
    val openTime: Long,
    var isLearning: Boolean = false
):Serializable
