/*
 * Opens /course/course_company with four integer ids and a referContent string from params, where
 * referContent is empty when absent.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

class CourseCompanyRouter:CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        // toString().toInt() accepts an Int 5 or a string "5" alike; a missing key becomes "null"
        // and throws.
        val build = ARouter.getInstance().build("/course/course_company")
                .withInt("class_id", params["class_id"].toString().toInt())
                .withInt("course_id", params["course_id"].toString().toInt())
                .withInt("subject_id", params["subject_id"].toString().toInt())
                .withInt("unit_id", params["unit_id"].toString().toInt())
        var referContent:String =""
        if (params["referContent"] != null) referContent = params["referContent"] as String
        build.withString("referContent",referContent)
                .navigation()
    }
}
