/*
 * Serializable bundle of one QuestionInfo and its list of option entries.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class Question(
    var options: List<option>,
    var question: QuestionInfo
) : Serializable
