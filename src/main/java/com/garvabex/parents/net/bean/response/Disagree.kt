/*
 * Holds a title and content pair, used as DeclareBean's nested disagree value.
 */
package com.garvabex.parents.net.bean.response

data class Disagree(
    val content: String,
    val title: String
)
