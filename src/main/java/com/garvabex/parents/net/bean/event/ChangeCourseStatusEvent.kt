package com.garvabex.parents.net.bean.event

import com.garvabex.parents.net.bean.response.NewUnit

/**
 * @des 课程解锁 刷新多智能录播课
 */
data class ChangeCourseStatusEvent(val item: NewUnit)
