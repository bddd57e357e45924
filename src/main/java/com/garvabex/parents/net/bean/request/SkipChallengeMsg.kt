/*
 * Serializable, mutable message with a title, text and an Int confirm value, all defaulting to
 * null.
 */
package com.garvabex.parents.net.bean.request

import java.io.Serializable

data class SkipChallengeMsg(
    var title: String? = null,
    var txt: String? = null,
    var confirm: Int? = null
): Serializable
