/*
 * Holds an sdkName and its loginData, both as non-null strings.
 */
package com.garvabex.parents.net.bean.response

data class DataBean(
    val sdkName: String,
    val loginData: String
)
