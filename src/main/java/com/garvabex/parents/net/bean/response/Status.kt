/*
 * Wraps a list of StatusInfo entries that pair users with ImStatus values.
 */
package com.garvabex.parents.net.bean.response

data class Status(
    val statusInfo: List<StatusInfo>
)
