/*
 * Request whose userId is read from UserManager's current user at construction; account must be
 * supplied.
 */
package com.garvabex.parents.net.bean.request

import com.garvabex.parents.base.user.UserManager

data class UnBindWeiChatRequest(
    val userId: Int = UserManager.getInstance().userId,
    val account: String
)
