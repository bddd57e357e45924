/*
 * Opens the course prompt page; the chapter, unit and course extras are added only when params
 * holds chapterInfo.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter
import com.garvabex.parents.net.bean.response.ChapterDetailBean
import java.util.HashMap

class PromptRouter : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        val postcard = ARouter.getInstance().build("/course/prompt")
        if (params.containsKey("chapterInfo")) {
            postcard.withSerializable("chapterInfo",params["chapterInfo"] as ChapterDetailBean)
            // toString().toInt() accepts either 7 or "7"; a missing id throws
            // NumberFormatException.
            postcard.withInt("unit_id", params["unit_id"].toString().toInt())
            postcard.withInt("course_id", params["course_id"].toString().toInt())
        }
        postcard.navigation()
    }
}
