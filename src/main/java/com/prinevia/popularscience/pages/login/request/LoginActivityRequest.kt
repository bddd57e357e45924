/*
 * Wraps three network calls in a presenter: login, updating student details and fetching
 * personal-center data. Each call passes its API observable through
 * DataTransformUtil.transformData and registers it with addDisposable. On success, the result is
 * unwrapped with get() and handed to the caller's callback. On error, the message is shown as a
 * toast and the code is ignored.
 */
package com.prinevia.popularscience.pages.login.request

import android.util.Log

import com.google.gson.JsonElement
import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.user.UserInfoBean
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.net.bean.request.LoginRequest
import com.garvabex.parents.net.bean.request.UpdataRequest
import com.garvabex.parents.net.bean.response.PersonalcenterBean
import com.garvabex.parents.pattern.BasePresenter
import com.garvabex.parents.rx.DataTransformUtil

class LoginActivityRequest : BasePresenter<IBaseView>(){


    fun getLogin(loginName: String, loginCode: String, successCallback: (UserInfoBean) -> Unit) {
        // The third LoginRequest argument is always 1.
        addDisposable(DataTransformUtil.transformData(apiService.getLogin(LoginRequest(loginName, loginCode, 1))),
                { successCallback(it.get()) }, { msg, code -> ToastUtil.showToast(msg) })
    }
    fun getUpdatainformation(studentId: Int, name: String, sex: Int, gradeId: Int, tokens:String,successCallback: (JsonElement) -> Unit) {
        // The content type is fixed as "application/json", and the last UpdataRequest argument is
        // always true.
        val observable = DataTransformUtil.transformData(apiService.getUpdatainformation(UpdataRequest(studentId, name, sex,gradeId, true),"application/json",tokens))
        Log.e("getUpdatainformation","getUpdatainformation")
        addDisposable(observable,
                { successCallback(it.get()) }, { msg, code -> ToastUtil.showToast(msg) })
    }
    /**
     * The caller's token is the only input sent.
     */
    fun getselectStudent( tokens:String,successCallback: (PersonalcenterBean) -> Unit) {
        addDisposable(DataTransformUtil.transformData(apiService.getPersonalcenter(tokens)),
                { successCallback(it.get()) }, { msg, code -> ToastUtil.showToast(msg) })
    }
}
