/*
 * Serializable data class with three required non-null strings, hasLineNum included.
 */
package com.garvabex.parents.net.bean.request

import java.io.Serializable

data class CodeMsg(
        var language: String,
        var hasLineNum: String,
        var url: String
) : Serializable
