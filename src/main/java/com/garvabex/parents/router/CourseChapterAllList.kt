/*
 * Opens /course/chapter_all_list, adding subject and course as Serializable extras, each only if
 * present in params.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

import java.io.Serializable

class CourseChapterAllList : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        val build = ARouter.getInstance().build("/course/chapter_all_list")
        params["subject"]?.let {
            build.withSerializable("subject", it as Serializable)
        }
        params["course"]?.let {
            build.withSerializable("course", it as Serializable)
        }
        // Either extra may be missing, so the target screen must cope without them.
        build.navigation()
    }
}
