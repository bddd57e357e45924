/*
 * Opens /subject/courses with a title string and subject_id, which accepts an Int or a numeric
 * string via toString().toInt().
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

class CourseLevelRouter : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        ARouter.getInstance().build("/subject/courses")
                .withString("title", params["title"] as String)
                .withInt("subject_id", params["subject_id"].toString().toInt())
                .navigation()
    }
}
