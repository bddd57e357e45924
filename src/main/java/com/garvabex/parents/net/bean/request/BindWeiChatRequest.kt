/*
 * Carries a required code; userId defaults from UserManager, openType to "2".
 */
package com.garvabex.parents.net.bean.request

import com.garvabex.parents.base.user.UserManager

data class BindWeiChatRequest(
        val userId: Int = UserManager.getInstance().userId,
        val code: String,
        val openType : String = "2"
)
