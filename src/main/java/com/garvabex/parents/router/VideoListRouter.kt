/*
 * Opens the /course/video_list route with a Parcelable list of videos and the position to scroll
 * to.
 */
package com.garvabex.parents.router

import android.os.Parcelable
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 播放视频processor
 */
class VideoListRouter : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        // Both keys are required with exact types; a missing or differently typed value fails the
        // cast.
        ARouter.getInstance().build("/course/video_list")
            .withParcelableArrayList(
                "videoPathList",
                params["videoPathList"] as java.util.ArrayList<out Parcelable>
            )
            .withInt("videoScrollPosition", params["videoScrollPosition"] as Int)
            .navigation()
    }
}
