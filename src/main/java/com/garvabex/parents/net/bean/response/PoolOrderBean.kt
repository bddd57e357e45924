/*
 * Holds one pool order's title, number and start-time text as a serializable list item whose
 * itemType defaults to 1.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class PoolOrderBean(
    val startTimeString: String = "",
    val orderTitle: String = "",
    val orderNumber: String = "",
    override val itemType: Int = 1
):ICommon,Serializable
