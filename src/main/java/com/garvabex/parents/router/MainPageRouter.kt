/*
 * Opens /app/main, passing the constructor path as pagePath; addFlags(0) adds no intent flags and
 * params is ignored.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

class MainPageRouter(val path:String):CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        ARouter.getInstance().build("/app/main")
                .withString("pagePath",path)
                .addFlags(0)
                .navigation()
    }
}
