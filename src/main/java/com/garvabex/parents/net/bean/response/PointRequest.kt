/*
 * Bundles a point's id, status and optional type with the user it belongs to.
 */
package com.garvabex.parents.net.bean.response

import com.garvabex.parents.base.user.UserManager

data class PointRequest(
        val pointId: Int,
        val pointStatus: Int,
        val pointType: String = "",
        val userId: Int = UserManager.instance.userId

)
