/*
 * Mutable Serializable share content; bitmap is typed Any and defaults to an Int mipmap resource
 * ID.
 */
package com.garvabex.parents.net.bean.param

import com.example.netkit.R
import java.io.Serializable

data class WebShareParams(
    var bitmap: Any = R.mipmap.share_hetao_logo,
    var webPageUrl: String = "",
    var title: String = "",
    var description: String = " "
) : Serializable
