/*
 * Opens the sign-up success page for the orderNumber in params; the value must be a String, or the
 * cast fails.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter
import java.util.HashMap

class OrderPaySuccessRouter : CommonRouterAble(){
    override fun push(params: HashMap<String, Any>) {
        val postcard = ARouter.getInstance().build("/order/sign_up_success")
        postcard.withString("orderNumber", params["orderNumber"] as String)
            .navigation()
    }
}
