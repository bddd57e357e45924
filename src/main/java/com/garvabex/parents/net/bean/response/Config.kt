/*
 * Immutable id, title and content, made Serializable for Java serialization.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class Config(
    val id: String,
    val content: String,
    val title: String) : Serializable
