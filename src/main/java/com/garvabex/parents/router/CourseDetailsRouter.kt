/*
 * Opens a unit profile screen whose route depends on the shared isWhiteUser flag, passing
 * referContent and three integer ids from params.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

class CourseDetailsRouter : CommonRouterAble() {

    /**
     * Held in the companion, so one assignment affects every later push from any instance.
     */
    companion object {
        /**
         * 描述：白名单
         */
        var isWhiteUser: Boolean = false
    }

    override fun push(params: HashMap<String, Any>) {
        // true selects /unit/profile, false selects /unit/profileold.
        val profileUrl: String = if (isWhiteUser)
            "/unit/profile"
        else "/unit/profileold"
        val build = ARouter.getInstance().build(profileUrl)
        var referContent: String = ""
        if (params["referContent"] != null) referContent = params["referContent"] as String
        build.withString("referContent", referContent)
        build.withInt("subject_id", params["subject_id"].toString().toInt())
        build.withInt("course_id", params["course_id"].toString().toInt())
        build.withInt("unit_id", params["unit_id"].toString().toInt())
        build.navigation()
    }
}
