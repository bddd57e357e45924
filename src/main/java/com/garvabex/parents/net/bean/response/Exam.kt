/*
 * Pairs an exam URL with a hasExam flag, both mutable var properties.
 */
package com.garvabex.parents.net.bean.response

data class Exam(
    var examUrl: String,
    var hasExam: Boolean
)
