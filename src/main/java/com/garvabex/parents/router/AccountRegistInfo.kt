/*
 * Opens /account/regist_info with two Long timestamps and a phone string taken from params; a
 * missing or differently typed key makes its cast throw.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

class AccountRegistInfo : CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        ARouter.getInstance()
                .build("/account/regist_info")
                .withLong("phoneCtime", params.get("phoneCtime") as Long)
                .withLong("wxCtime", params.get("wxCtime") as Long)
                .withString("phone", params.get("phone") as String)
                .navigation()
    }
}
