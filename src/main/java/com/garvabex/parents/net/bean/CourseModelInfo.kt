/*
 * Bean adding four nullable ids, null when unset, to CommInfo's shared fields.
 */
package com.garvabex.parents.net.bean

import java.io.Serializable

data class CourseModelInfo (
        val course_id: Int? = null,
        val subject_id: Int? = null,
        val unit_id: Int? = null,
        val class_id: Int? = null
) : CommInfo(), Serializable
