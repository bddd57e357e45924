/*
 * Serializable wrapper around one nullable msg of type Any, defaulting null.
 */
package com.garvabex.parents.net.bean.request

import java.io.Serializable

data class CustomMsg(
    var msg: Any? = null
) : Serializable
