/*
 * Opens the parent classroom video page and passes parentClassData as a Parcelable extra; a value
 * that is not Parcelable fails the cast.
 */
package com.garvabex.parents.router

import android.os.Parcelable
import com.alibaba.android.arouter.launcher.ARouter
import java.util.HashMap

class ParentClassRoomRouter : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        val postcard = ARouter.getInstance().build("/course/video_parent_classroom")
        postcard.withParcelable("parentClassData", params["parentClassData"] as Parcelable)
            .navigation()
    }
}
