/*
 * Groups a course's exam, homework, info and share data, each reassignable.
 */
package com.garvabex.parents.net.bean.response

data class CourseDetails(
    var exam: Exam,
    var homeWork: HomeWork,
    var info: Info,
    var share: ShareBean
)
