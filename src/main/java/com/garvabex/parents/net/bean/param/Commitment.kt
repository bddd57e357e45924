/*
 * Serializable title and URL pair, held as a field of OrderParams.
 */
package com.garvabex.parents.net.bean.param

import java.io.Serializable

data class Commitment(
    val title: String,
    val url: String
): Serializable
