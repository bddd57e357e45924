/*
 * Callbacks the host app implements for actions the base module delegates outward, such as login,
 * calls, statistics and image dialogs. AppParamsImpl keeps the implementation as a.
 */
package com.garvabex.parents.base

import org.json.JSONArray
import org.json.JSONObject

interface IAppActions {
    /**
     * Token失效（"是否显示token过期信息","是否要跳转到登录页面"）
     * tokenInvalid(boolean,boolean)
     *
     */
    fun tokenInvalid(isShowToast:Boolean,isRequestLogin: Boolean = false)
    //打开登录
    fun login()
    //打开Sobot
    fun sobot()
    //统计
    fun statistics(params: String,otherParams: JSONObject?)
    //拨打电话
    fun phone(phone: String)

    //选中地址
    fun selectAddress(address: JSONObject)

    //图片操作弹框 imgData\actions
    fun imageOperateDialog(imgData: String, actions: JSONArray)

}
