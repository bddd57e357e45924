package com.garvabex.parents.net.bean.event

/**
 * @des 课程付费（多智能录播课）event
 */
data class PayCourseEvent(val state: Int)
