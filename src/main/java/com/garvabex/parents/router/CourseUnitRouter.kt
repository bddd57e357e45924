/*
 * Opens /course/units with a title string plus subject_id and course_id, each converted through
 * toString().toInt() so Int or numeric string values both work.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

class CourseUnitRouter : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        val build = ARouter.getInstance().build("/course/units")
        build.withString("title", params["title"] as String)
        build.withInt("subject_id", params["subject_id"].toString().toInt())
        build.withInt("course_id", params["course_id"].toString().toInt())
        build.navigation()
    }
}
