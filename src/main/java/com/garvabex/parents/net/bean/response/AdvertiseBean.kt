package com.garvabex.parents.net.bean.response

/**
 * 广告图
 */
data class AdvertiseBean(
    val ctime: String,
    val end_time: String,
    val id: Int,
    val img_url: String,
    val jump_url: String,
    val start_time: String,
    val status: String,
    val utime: String,
    val count_down: Int
)
