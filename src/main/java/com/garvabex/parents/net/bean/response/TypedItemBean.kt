/*
 * Holds an Int id with name, type and shortName strings, all read-only.
 */
package com.garvabex.parents.net.bean.response

data class TypedItemBean(
    val id: Int,
    val name: String,
    val type: String,
    val shortName: String
)
