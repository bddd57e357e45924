package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * 孩子的进步详情API
 */
data class LearningProgressResponse(
        val id: Int,
        val userId: Int,
        val classId: Int,
        val courseId: Int,
        val unitId: Int,
        val chapterId: Int,
        val description: String,
        val finishTime: Long,
        val chapterType: String,
        val countType: Int,
        val completeChapter: Int
) : Serializable
