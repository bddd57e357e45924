/*
 * Chapter entry pairing id, title and type with a LearnInfo and spentTime.
 */
package com.garvabex.parents.net.bean.response

data class ItemCourseCompany(
    val chapterId: Int,
    val title: String,
    val chapterType: String,
    val learnInfo: LearnInfo,
    val spentTime: Long
)
