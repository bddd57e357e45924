/*
 * Homework result pairing an integer score with a required correctStatus string.
 */
package com.garvabex.parents.net.bean.response

data class ItemHomework(
    val score: Int,
    val correctStatus: String
)
