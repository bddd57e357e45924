package com.garvabex.parents.net.bean.request

/**
 * 进入教室 请求Bean
 */
data class EnterRoomRequest(
    var classId: Int,
    var userId: String,
    var unitId: Int
)
