/*
 * Carries one Boolean, isBindingWeiXin, as an immutable data class.
 */
package com.garvabex.parents.net.bean.response

data class ModAccountResponse(
    val isBindingWeiXin: Boolean
)
