/*
 * Sends login, registration, registration-status, profile-update and personal-center requests to
 * the API service, and passes each decoded result to the view. Every method follows the same
 * pattern. It wraps an API call in DataTransformUtil.transformData and registers it with
 * addDisposable, along with a success lambda and an error lambda that receives a message and a
 * code. Login and registration both report success through view.AboutLogin. Failures are toasted
 * for login, registration and status. For the profile update and the personal center they go to a
 * view error method with the code.
 */
package com.prinevia.popularscience.module.main.presenter

import android.util.Log

import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.net.bean.request.LoginRequest
import com.garvabex.parents.net.bean.request.RegisteredRequest
import com.garvabex.parents.net.bean.request.UpdataRequest
import com.garvabex.parents.pattern.BasePresenter
import com.garvabex.parents.rx.DataTransformUtil
import com.prinevia.popularscience.module.main.contract.MainContract

class MainPresenter : BasePresenter<MainContract.View>(),MainContract.Presenter {

    override fun getLogin(loginName:String, loginCode:String) {
        Log.e("TAGgetLogin","getLogin: "+loginName)
         // The third LoginRequest argument is fixed at 1. On failure only a toast is shown, so the
         // view is never told the login failed.
         addDisposable(DataTransformUtil.transformData(getApiService().getLogin(LoginRequest(loginName, loginCode,
            1))),
            {
                view.AboutLogin(it.get())
            },
            { errMsg, errCode ->
                ToastUtil.showToast(errMsg)
            }
        )
    }

    //完善个人信息
    override fun getUpdatainformation(studentId:Int, name:String,sex:Int, gradeId:Int,tokens:String) {
        // The content type and the token travel as separate arguments beside the request body,
        // whose last field is always true.
        addDisposable(DataTransformUtil.transformData(
            getApiService().getUpdatainformation(UpdataRequest(studentId, name,sex, gradeId,true), "application/json",tokens)),
            {
            view.putUpdatainformation(it.get())
        },
            {
                    // The error code reaches the view here, so the screen can react to specific
                    // codes instead of just showing a toast.
                    errMsg ,errCode -> view.putUpdata(errMsg,errCode)
            })
    }


        override fun getselectStudent(tokens:String) {
        // This calls getPersonalcenter but delivers the result to putselectStudent, and its errors
        // go to putAboutLogin.
        addDisposable(DataTransformUtil.transformData(getApiService().getPersonalcenter(tokens)),
            {
                view.putselectStudent(it.get())
            },
            { errMsg, errCode ->
                view.putAboutLogin(errMsg,errCode)
            }
        )
    }

    override fun getRegisteredstatus() {
        addDisposable(DataTransformUtil.transformData(getApiService().getRegisteredstatus()),
            {
                view.putRegisteredstatus(it.get())
            },
            { errMsg, errCode ->
                ToastUtil.showToast(errMsg)
            }
        )
    }

    override fun getRegistered(loginName: String, loginCode: String) {
        addDisposable(DataTransformUtil.transformData(getApiService().getRegistered(RegisteredRequest(loginName, loginCode,1))),
            {
                // Registration shares view.AboutLogin with getLogin, so the view handles both
                // results the same way.
                view.AboutLogin(it.get())
            },
            { errMsg, errCode ->
                ToastUtil.showToast(errMsg)
            }
        )
    }
}
