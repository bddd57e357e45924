/*
 * Serializable holder whose id, nickname and avatarUrl are all required and reassignable.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class TeacherInfoInClass(
        var id: Int,
        var nickname: String,
        var avatarUrl: String
):Serializable
