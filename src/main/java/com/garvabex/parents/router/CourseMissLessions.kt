/*
 * Opens /course/missed_sessions with subjectId cast directly to Int, so a numeric string value
 * throws instead of being converted.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

class CourseMissLessions : CommonRouterAble(){
    override fun push(params: HashMap<String, Any>) {
        val build = ARouter.getInstance()
                .build("/course/missed_sessions")
                .withInt("subjectId",params["subjectId"] as Int)
        build.navigation()
    }
}
