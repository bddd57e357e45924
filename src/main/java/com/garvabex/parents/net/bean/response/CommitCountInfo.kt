/*
 * A record of an id, a changeable totalCount and a commitTime Long.
 */
package com.garvabex.parents.net.bean.response

data class CommitCountInfo(val id: Int, var totalCount: Int, val commitTime: Long)
