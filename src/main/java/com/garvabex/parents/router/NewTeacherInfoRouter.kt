/*
 * Opens the teacher info page for the class id in params.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter
import java.util.HashMap

class NewTeacherInfoRouter : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        val postcard = ARouter.getInstance().build("/teacher/info")
        // classId must be a boxed Int; a numeric String fails this cast.
        postcard.withInt("classId", params["classId"] as Int).navigation()
    }
}
