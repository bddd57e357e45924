/*
 * Opens /course/all_list, forwarding subjects as a Serializable extra only when params holds it.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

import java.io.Serializable

class CourseAllList : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        val build = ARouter.getInstance().
                build("/course/all_list")
        // An absent subjects key is skipped rather than cast.
        params["subjects"]?.let {
            build.withSerializable("subjects", it as Serializable)
        }
        build.navigation()
    }
}
