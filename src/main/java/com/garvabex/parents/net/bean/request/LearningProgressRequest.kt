/*
 * Progress report for one chapter of a course unit, with an optional description and a chapter
 * type string.
 */
package com.garvabex.parents.net.bean.request

import com.garvabex.parents.base.user.UserManager

data class LearningProgressRequest constructor(

        val userId: Int = UserManager.instance.userId,
        val courseId: Int,
        val unitId: Int,
        val chapterId: Int,
        val description: String? = null,
        val classId: Int,
        val chapterType:String
)
