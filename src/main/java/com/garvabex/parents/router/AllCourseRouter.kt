/*
 * Opens /course/all_course with the allCourseList value from params as a Serializable extra; the
 * value must exist and implement Serializable.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

import java.io.Serializable

class AllCourseRouter : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        ARouter.getInstance().build("/course/all_course")
                .withSerializable("allCourseList", params.get("allCourseList") as Serializable)
                .navigation()
    }
}
