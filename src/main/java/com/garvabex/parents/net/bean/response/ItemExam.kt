/*
 * Exam result whose score defaults to -1 when it is not supplied.
 */
package com.garvabex.parents.net.bean.response

data class ItemExam(
    val score: Int = -1
)
