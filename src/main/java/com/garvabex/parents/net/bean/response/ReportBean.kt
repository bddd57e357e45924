/*
 * Holds a report's name, Long time and url as read-only values.
 */
package com.garvabex.parents.net.bean.response

data class ReportBean(val name: String, val time: Long, val url: String)
