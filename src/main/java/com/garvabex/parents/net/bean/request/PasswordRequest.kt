/*
 * Mutable holder of the old and new passwords plus the student id.
 */
package com.garvabex.parents.net.bean.request

class PasswordRequest(var oldPwd: String, var newPwd: String, var studentId: Int)
