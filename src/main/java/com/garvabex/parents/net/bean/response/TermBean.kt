/*
 * Immutable holder of two integer course fields and a subject name, all required.
 */
package com.garvabex.parents.net.bean.response

data class TermBean(
    val courseGroup: Int,
    val courseSubject: Int,
    val courseSubjectName: String
)
