/*
 * Response data linking a user and order number to a term, weekday and period list.
 */
package com.garvabex.parents.net.bean.response

data class UserPoolInfoBean(
    val dayTime: Long,
    val enrollmentPlanId: Long,
    val orderNumber: String, //订单编号
    val termId: Int,
    val userId: Int,
    val weekDay: Int,
    val period: List<PeriodBean>,
    val term: TermBean
)
