/*
 * Serializable holder for a single mutable, nullable text value that defaults to null.
 */
package com.garvabex.parents.net.bean.request

import java.io.Serializable

data class TxtMsg(
    var txt: String? = null
)
: Serializable
