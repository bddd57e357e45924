/*
 * Handles a route judged invalid: it logs the offending url and shows message as a toast, never
 * navigating and ignoring params.
 */
package com.garvabex.parents.router

import com.garvabex.parents.base.LogUtils
import com.garvabex.parents.common.util.ToastUtil

/**
 *  @desc       检测到的非法路由
 *  @param      message 显示的提示语 url 调用路由
 */
class IllegalRouter(val message:String,val url:String):CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        LogUtils.e("routerPath---->", "routerPath+$url")
        ToastUtil.showToast(message)
    }
}
