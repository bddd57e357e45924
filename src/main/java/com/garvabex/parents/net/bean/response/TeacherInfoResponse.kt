/*
 * Pairs a ClassInfo with a TeacherInfoInClass, and only the teacher part can be reassigned.
 */
package com.garvabex.parents.net.bean.response

data class TeacherInfoResponse(
    val classInfo: ClassInfo,
    var teacherInfo: TeacherInfoInClass
)
