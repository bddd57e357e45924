/*
 * Serializable page parameters: only urlPath is required, flags default false, title empty.
 */
package com.garvabex.parents.net.bean.param

import java.io.Serializable

data class WebCommonParam(
    val urlPath: String,
    val shareFlag: Boolean = false,
    val routerRefer: Boolean = false,
    val title: String = ""
) : Serializable
