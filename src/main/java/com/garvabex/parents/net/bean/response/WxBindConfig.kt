/*
 * Single-field config response; as a data class it gets equals, copy and toString.
 */
package com.garvabex.parents.net.bean.response

data class WxBindConfig(
    val wxBindMaxNumber: Int //微信最大绑定数量
)
