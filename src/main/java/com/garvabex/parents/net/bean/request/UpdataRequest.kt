package com.garvabex.parents.net.bean.request

/** updateStudent: the profile the student completes or edits. */
class UpdataRequest(var studentId: Int, var name: String, var sex: Int, var gradeId: Int, var complete: Boolean)
