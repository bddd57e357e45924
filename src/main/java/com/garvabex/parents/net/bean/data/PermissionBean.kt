/*
 * Title and description text pair; both default to empty strings.
 */
package com.garvabex.parents.net.bean.data

data class PermissionBean(val title: String = "", val desc: String = "")
