/*
 * Carries class open time, term name, class id and teacher details.
 */
package com.garvabex.parents.net.bean.response

data class CourseOrderInfo(
    val classopenTime: Long,
    val termName: String,
    val classId: Int,
    val teacher: TInfo
)
