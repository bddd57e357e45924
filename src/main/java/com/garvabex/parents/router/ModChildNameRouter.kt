/*
 * Opens the child-name edit page for a result, with the name taken from params; a null params map
 * starts nothing.
 */
package com.garvabex.parents.router

import android.text.SpannableString
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import java.util.HashMap

class ModChildNameRouter : RouterAbleWithResult() {
    override fun push(activity: AppCompatActivity, requestCode: Int, params: HashMap<String, Any>?) {
        if (params != null) {
            val postcard = ARouter.getInstance().build("/child/profile/mod_name")
            var userName: String?
            if (params.get("name") is SpannableString) {
                userName = params.get("name").toString()
            } else {
                userName = params.get("name") as String
            }
            postcard.withString("name", userName)
                .navigation(activity, requestCode)
        }
    }
}
