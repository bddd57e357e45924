package com.garvabex.parents.net.bean.request

/**
 * 课后反馈 请求Bean
 */
class FeedbackRequest(
    var idea: String,
    var phone: String,
    var studentId: Int
)
