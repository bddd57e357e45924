/*
 * Course record whose fields are all read-only except locked, which can change after construction.
 */
package com.garvabex.parents.net.bean.response

/**
 * Changing locked changes the generated equals and hashCode results.
 */
data class CourseBean(
        val avatar: String,
        val comments: String,
        val courseType: String,
        val description: String,
        val grade: Int,
        val id: Int,
        val isOpen: Boolean,
        val level: Int,
        val location: Boolean,
        var locked: Boolean,
        val name: String,
        val paid: Boolean,
        val progressPrecent: Double
)
