/*
 * Opens the system dialer for a number taken from the map, and refuses with a toast when no
 * activity was given.
 */
package com.garvabex.parents.router

import androidx.appcompat.app.AppCompatActivity
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.common.util.ToastUtil

/**
 * 跳转系统拨号器页面
 */
class SystemPhoneRouter(val activity: AppCompatActivity?): CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        if(activity==null){
            ToastUtil.showToast("请传入对应的Activity 对象跳转系统设置页面")
            return
        }
        // A missing tel key makes the string tel:null.
        AppParamsImpl.get().a.phone("tel:${params["tel"]}")
    }
}
