/*
 * Opens /online/hint without extras; params is ignored, so callers may pass an empty map.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

/**
 *  @desc       跳转助教页面
 */
class AssitHintRouter:CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        ARouter.getInstance().build("/online/hint")
                .navigation()
    }
}
