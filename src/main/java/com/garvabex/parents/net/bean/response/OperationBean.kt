/*
 * Read-only record of one operation item with its title, image and jump URLs, start and end times,
 * frequency settings and status; unlike the other beans here it is not Serializable.
 */
package com.garvabex.parents.net.bean.response

data class OperationBean(
        val ctime: String,
        val end_time: String,
        val frequency_number: Int,
        val frequency_unit: String,
        val id: Int,
        val img_url: String,
        val jump_url: String,
        val rule: String,
        val start_time: String,
        val status: String,
        val title: String,
        val utime: String
)
