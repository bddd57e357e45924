/*
 * Serializable bean adding one optional subject string to CommInfo's shared fields.
 */
package com.garvabex.parents.net.bean

import java.io.Serializable

data class ClassModelInfo(
        val courseList_subject: String? = null
)  : CommInfo(), Serializable
