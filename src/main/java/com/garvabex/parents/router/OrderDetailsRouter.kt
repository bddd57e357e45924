/*
 * Opens the order detail page for the orderNumber in params; a missing or non-String value fails
 * the cast.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter
import java.util.HashMap

class OrderDetailsRouter : CommonRouterAble(){
    override fun push(params: HashMap<String, Any>) {
        val postcard = ARouter.getInstance().build("/main/order_detail")
        postcard.withString("orderNumber", params["orderNumber"] as String)
            .navigation()
    }
}
