/*
 * Opens the child nickname page for a result and forwards the nickname from params under the same
 * key; a null params map starts nothing.
 */
package com.garvabex.parents.router

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import java.util.HashMap

//修改孩子昵称
class ModChildNickNameRouter : RouterAbleWithResult() {
    override fun push(activity: AppCompatActivity, requestCode: Int, params: HashMap<String, Any>?) {
        if (params != null) {
            // The nickname must be present as a String, or the cast fails.
            ARouter.getInstance().build("/child/profile/mod_nickname")
                .withString("nickname", params.get("nickname") as String)
                .navigation(activity, requestCode)
        }
    }
}
