/*
 * Navigates to whatever path it was constructed with, adding no extras and ignoring params.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

/**
 *  @desc       通用路由
 */
class CommonRouter(val path:String):CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        ARouter.getInstance().build(path)
                .navigation()
    }
}
