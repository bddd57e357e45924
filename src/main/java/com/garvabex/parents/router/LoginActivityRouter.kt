/*
 * Opens /app/login with enterType and accountPhone from params; both keys must hold strings, since
 * a null value fails the cast.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

class LoginActivityRouter : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        val build = ARouter.getInstance().build("/app/login")
        build.withString("enterType", params["enterType"] as String)
        build.withString("accountPhone", params["accountPhone"] as String)
        build.navigation()
    }
}
