/*
 * Request whose userId is read from UserManager's current user at construction; verifyCode has no
 * default.
 */
package com.garvabex.parents.net.bean.request

import com.garvabex.parents.base.user.UserManager

data class SetChildAccount(
    val userId: Int = UserManager.getInstance().userId,
    val newPhoneNumber: String = "",
    val password: String = "",
    val verifyCode: Int
)
