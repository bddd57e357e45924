package com.garvabex.parents.statistic.statisticsbean

/** The basic part of a statistics record. */
data class EventBasic(
    val event: String,
    val eventTime: Long = System.currentTimeMillis()
)
