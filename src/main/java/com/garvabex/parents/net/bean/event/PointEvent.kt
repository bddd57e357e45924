package com.garvabex.parents.net.bean.event

/**
 *  ranking 广播刷新studentItem
 */
data class PointEvent(val type: String = "",val id: Int, val pointStatus: Int, val pointNum: Int)
