/*
 * Describes one exam by ids, names, avatar and type; every field is a String or Int, so Java
 * serialization works.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class ExamInfo(
    val avatar: String,
    val description: String,
    val externalExamName: String,
    val externalId: Int,
    val id: Int,
    val name: String,
    val type: String
): Serializable
