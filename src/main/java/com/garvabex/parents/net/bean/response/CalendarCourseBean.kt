package com.garvabex.parents.net.bean.response

/**
 * Equality covers every field, including the nested course, subject, unit and homework beans.
 */
data class CalendarCourseBean(
    val classId: Int,//班级ID
    val complete: Boolean,//完成情况 true or false
    val locked: Boolean,//锁定情况 true or false
    val openTime: Long,//开课时间时间戳
    val unitOrder: Int,//解锁顺序
    val course: GradeLevelInfo,//课程信息
    val subject: TypedItemBean,//学科信息
    val unit: UnitDetailBean,//单元信息
    val homeWork: CommitCountInfo//作业信息
)
