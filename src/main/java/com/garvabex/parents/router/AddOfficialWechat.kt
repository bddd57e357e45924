/*
 * Opens /course/add_official_wxchat, passing courseName and courseTime from params as strings;
 * both keys are required, since a missing value fails the String cast.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

/**
 *  @desc       跳转添加官方微信界面
 */
class AddOfficialWechat : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        ARouter.getInstance().build("/course/add_official_wxchat")
                .withString("courseName", params.get("courseName") as String)
                .withString("courseTime", params.get("courseTime") as String)
                .navigation()
    }
}
