/*
 * Navigates to the /teacher/profile route with the subject, course and class ids as Int extras.
 */
package com.garvabex.parents.router

import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 老师信息个人资料界面
 */
class TeacherInfoRouter : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        Log.e("devlog", "5")
        // All three keys are required: a missing one becomes the text null, and toInt then throws
        // NumberFormatException.
        ARouter.getInstance().build("/teacher/profile")
            .withInt("subject_id", params?.get("subject_id").toString().toInt())
            .withInt("course_id", params?.get("course_id").toString().toInt())
            .withInt("class_id", params?.get("class_id").toString().toInt())
            .navigation()
    }
}
