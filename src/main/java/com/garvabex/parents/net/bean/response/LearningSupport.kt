/*
 * Serializable record of a subject id, a show time string and a minimum level.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class LearningSupport(
    val subjectId: Int,
    val showTime: String,
    val minLevel: Int
) : Serializable
