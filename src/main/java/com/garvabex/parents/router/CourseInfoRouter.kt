/*
 * Opens /order/course_info with orderNumber and courseName from params; both must be non-null
 * strings, or the cast throws.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

/**
 *  @desc 完善报名信息
 */
class CourseInfoRouter:CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        val build = ARouter.getInstance()
                .build("/order/course_info")
        build.withString("orderNumber", params["orderNumber"] as String)
        build.withString("courseName", params["courseName"] as String)
        build.navigation()
    }
}
