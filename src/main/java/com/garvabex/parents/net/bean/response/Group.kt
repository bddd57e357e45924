/*
 * Response bean that holds a group's numeric id, its name and a custom content string.
 */
package com.garvabex.parents.net.bean.response

data class Group(var groupId: Int, var groupName: String, var customContent: String)
