/*
 * Opens the order confirm page and forwards the String stored under key params unchanged.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter
import java.util.HashMap

class OrderConfirmRouter : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        val postcard = ARouter.getInstance().build("/order/confirm")
        // A missing or non-String value fails the cast.
        postcard.withString("params", params["params"] as String)
            .navigation()
    }
}
