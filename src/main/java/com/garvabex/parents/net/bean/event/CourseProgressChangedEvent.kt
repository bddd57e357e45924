package com.garvabex.parents.net.bean.event

/**
 * @des     课程 （多智能录播课）进度刷新 event
 */
data class CourseProgressChangedEvent (var subjectId: Int)
