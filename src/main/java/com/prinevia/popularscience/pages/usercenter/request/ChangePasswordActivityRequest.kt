/*
 * Sends a password-change request with the old and new passwords, the integer i and the token,
 * using "application/json" as the content type, and registers the subscription through
 * addDisposable. On success the Optional is unwrapped and its JsonElement is handed to
 * successCallback.
 */
package com.prinevia.popularscience.pages.usercenter.request

import android.app.Activity

import com.google.gson.JsonElement
import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.net.bean.request.PasswordRequest
import com.garvabex.parents.pattern.BasePresenter
import com.garvabex.parents.rx.DataTransformUtil
import com.prinevia.popularscience.pages.login.util.LoginTool
import com.prinevia.popularscience.rx.Optional

class ChangePasswordActivityRequest :BasePresenter<IBaseView>(){
    fun getPassword(
            activity: Activity,
            oldpassword:String,
            newpassword:String,
            i:Int,
            token:String,
            successCallback: (response: JsonElement) -> Unit) {
        // Failures go to loginTimeOut: codes 119001, 119004 and 119005 log the user out and
        // navigate to MainActivity, and any other code only shows errMsg as a toast.
        addDisposable(DataTransformUtil.transformData(getApiService().getPassword(PasswordRequest(oldpassword,newpassword,i), "application/json", token )),
                onSuccessAction = { response: Optional<JsonElement> ->
                    successCallback.invoke(response.get())
                },
                onFailsAction = { errMsg, code ->
                    LoginTool.loginTimeOut(activity, errMsg, code)
                }
        )
    }
}
