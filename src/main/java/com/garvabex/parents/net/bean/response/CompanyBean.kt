/*
 * Groups chapters, a unit, their ids and an integer total spend time.
 */
package com.garvabex.parents.net.bean.response

data class CompanyBean(
    val chapters: List<Chapter>,
    val classId: String,
    val courseId: String,
    val totalSpendTime: Int,
    val unit: UnitBean,
    val unitId: String
)
