/*
 * Holds a title and content string, both read-only.
 */
package com.garvabex.parents.net.bean.response

data class ShareBean(val title: String, val content: String)
