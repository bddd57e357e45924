/*
 * Opens the customer-service chat through sobot, but only when an Activity was passed in;
 * otherwise it shows a toast and returns.
 */
package com.garvabex.parents.router

import android.app.Activity
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.common.util.ToastUtil
import java.util.HashMap

class OnLineServiceRouter(val activity: Activity?) : CommonRouterAble() {
    /**
     * The params map is not read.
     */
    override fun push(params: HashMap<String, Any>) {
        if (activity == null) {
            ToastUtil.showToast("请传入对应的Activity 对象跳转系统设置页面")
            return
        }
        //跳转第三方客服聊天界面
         AppParamsImpl.get().a.sobot()
    }
}
