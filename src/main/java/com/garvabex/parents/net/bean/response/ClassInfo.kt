/*
 * Holds a class's id, name and counselor id, all mutable.
 */
package com.garvabex.parents.net.bean.response

data class ClassInfo(
        var classId: Int,
        var className: String,
        var counselorId: String
)
