/*
 * Data class holding two Int fields, teacher and student, with generated equality and copy.
 */
package com.garvabex.parents.net.bean.request

data class OnlineStatus(
    var teacher: Int,
    var student: Int
)
