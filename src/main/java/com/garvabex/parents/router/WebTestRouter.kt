/*
 * Builds the /web/test route from an optional-key map, in the same pattern as ScreenVideoRouter
 * plus an isChapterSkip flag. Each present key becomes one extra, and navigation always follows,
 * even for an empty map.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter
import com.garvabex.parents.net.bean.response.ChapterInfo

/**
 * 跳转web测试页面
 */
class WebTestRouter : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        var postCard = ARouter.getInstance().build("/web/test")
        // The chapter value must be a ChapterInfo, or the cast throws.
        if (params.containsKey("chapter")) {
            postCard =
                postCard.withSerializable("chapter", params["chapter"] as ChapterInfo)
        }
        // Ints are parsed from the value's text, so 5 and "5" both give 5, and a non-numeric value
        // throws NumberFormatException.
        if (params.containsKey("class_id")) {
            postCard =
                postCard.withInt("class_id", params["class_id"].toString().toInt())
        }
        if (params.containsKey("unit_id")) {
            postCard =
                postCard.withInt("unit_id", params["unit_id"].toString().toInt())
        }
        if (params.containsKey("course_id")) {
            postCard =
                postCard.withInt("course_id", params["course_id"].toString().toInt())
        }
        if (params.containsKey("unitSequence")) {
            postCard =
                postCard.withInt("unitSequence", params["unitSequence"].toString().toInt())
        }
        // Only the key's presence counts: any mapped value, false included, sends true, and
        // leaving the key out sends no extra.
        if(params.containsKey("isChapterSkip")){
            postCard = postCard.withBoolean("isChapterSkip", true)
        }
        if (params.containsKey("subjectId")) {
            postCard =
                postCard.withInt("subjectId", params["subjectId"].toString().toInt())
        }
        if (params.containsKey("courseName")) {
            postCard =
                postCard.withString("courseName", params["courseName"].toString())
        }
        if (params.containsKey("unitName")) {
            postCard =
                postCard.withString("unitName", params["unitName"].toString())
        }
        postCard.navigation()

    }
}
