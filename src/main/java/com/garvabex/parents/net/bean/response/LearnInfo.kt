/*
 * Holds a question count, a list of correct-answer values and a score.
 */
package com.garvabex.parents.net.bean.response

data class LearnInfo(
        val questionsNumber: Int,
        val answerCorrect: List<Int>,
        val score:Int
)
