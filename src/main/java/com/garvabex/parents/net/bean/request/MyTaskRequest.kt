/*
 * Plain mutable holder of the user, class, course and subject ids.
 */
package com.garvabex.parents.net.bean.request

class MyTaskRequest(var userId: Int, var classId: Int, var courseId: Int, var subjectId: Int)
