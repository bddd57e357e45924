/*
 * Describes one chapter with its unit, course, subject and class ids; currentType is the only
 * field that can be reassigned.
 */
package com.garvabex.parents.net.bean.response

data class Chapter(
    val chapterId: Int,//章节ID
    val unitId: Int,
    val courseId: Int,
    val subjectId: Int,
    val classId: Int,
    val chapterType: String,//类型
    val learnInfo: LearnInfo,//学习该模块情况
    val spentTime: Int,//学习该模块用的时间
    val title: String,//标题
    var currentType: Int,
)
