/*
 * Pairs a required title string with a required url string.
 */
package com.garvabex.parents.net.bean.response

data class Agreement(val title: String, val url: String)
