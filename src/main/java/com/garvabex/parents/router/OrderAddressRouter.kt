/*
 * Opens the order address page for a result and copies six address fields from params under the
 * same keys; a null params map starts nothing.
 */
package com.garvabex.parents.router

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import java.util.HashMap

class OrderAddressRouter : RouterAbleWithResult() {
    override fun push(activity: AppCompatActivity, requestCode: Int, params: HashMap<String, Any>?) {
        if (params != null) {
            val postcard = ARouter.getInstance().build("/order/address")

            // Each field must be present as a String. A missing key or any other type fails its
            // cast before navigation, so the page is not opened.
            postcard.withString("select_address_user_name", params["select_address_user_name"] as String)
            postcard.withString("select_address_user_phone", params["select_address_user_phone"] as String)
            postcard.withString("select_address_province", params["select_address_province"] as String)
            postcard.withString("select_address_city", params["select_address_city"] as String)
            postcard.withString("select_address_county", params["select_address_county"] as String)
            postcard.withString("select_address_desc", params["select_address_desc"] as String)
            // The request code passed here is the one the result comes back under in the calling
            // activity.
            postcard.navigation(activity, requestCode)
        }
    }
}
