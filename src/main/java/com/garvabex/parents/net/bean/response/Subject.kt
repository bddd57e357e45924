/*
 * A Serializable record whose String and Int fields let Java serialization succeed.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class Subject(
    val description: String,
    val id: Int,
    val name: String,
    val type: String,
    val shortName: String
):Serializable
