/*
 * Opens the /course/video_info route with a video path and title; UrlStepRouter.pageStep fills
 * both keys for this router.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 播放视频processor
 */
class VideoRouter : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        ARouter.getInstance().build("/course/video_info")
            .withString("videoPath", params["videoPath"] as String)
            .withString("videoTitle", params["videoTitle"] as String)
            .navigation()
    }
}
