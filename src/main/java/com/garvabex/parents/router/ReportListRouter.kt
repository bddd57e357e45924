/*
 * Opens the course report page with the subject, course and unit ids from params.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter
import java.util.HashMap

class ReportListRouter : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        val postcard = ARouter.getInstance().build("/course/course_report")
        // toString().toInt() turns either 3 or "3" into 3; a missing key throws
        // NumberFormatException.
        postcard.withInt("subject_id", params["subject_id"].toString().toInt())
        postcard.withInt("course_id", params["course_id"].toString().toInt())
        postcard.withInt("unit_id", params["unit_id"].toString().toInt())
        postcard.navigation()
    }
}
