/*
 * Serializable record holding a non-null id, show time and category as strings.
 */
package com.garvabex.parents.net.bean.data

import java.io.Serializable

data class PopCache(
    val id: String,
    val showTime: String,
    val showCategory: String
) : Serializable
