package com.garvabex.parents.net.bean.response

/**
 * 期数的时间解析
 */
data class PeriodBean(
        val endTime: Long,
        val startTime: Long,
        val type: Int
)
