/*
 * The default user_id is read from UserManager at construction and turned into a String.
 */
package com.garvabex.parents.net.bean.request

import com.garvabex.parents.base.user.UserManager

data class RecommendInfoRequest(
    val mark: Int,
    val suggestion: String,
    val user_id: String = "" + UserManager.instance.userId
)
