/*
 * Carries a declaration's title, content, version and agreements, plus a Disagree and policy.
 */
package com.garvabex.parents.net.bean.response

data class DeclareBean(
    val agreements: List<Agreement>,
    val content: String,
    val disagree: Disagree,
    val policy: Int,
    val title: String,
    val version: String
)
