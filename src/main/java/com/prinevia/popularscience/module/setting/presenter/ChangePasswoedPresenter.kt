/*
 * Implements the password-change presenter on BasePresenter, turning its arguments into a
 * PasswordRequest sent with a JSON content type and the token.
 */
package com.prinevia.popularscience.module.setting.presenter

import com.garvabex.parents.net.bean.request.PasswordRequest
import com.garvabex.parents.pattern.BasePresenter
import com.garvabex.parents.rx.DataTransformUtil
import com.prinevia.popularscience.module.setting.contract.ChangePasswordContract

/**
 * name：ChangePasswoedPresenter
 */
class ChangePasswoedPresenter : BasePresenter<ChangePasswordContract.View>(), ChangePasswordContract.Presenter {
    override fun getPassword(oldpassword: String, newpassword: String, type: Int, token: String) {
        // The type argument becomes studentId in the request, and the failure code is dropped
        // because putPassworderror takes only the message.
        addDisposable(DataTransformUtil.transformData(apiService.getPassword(PasswordRequest(oldPwd = oldpassword, newPwd = newpassword, studentId = type), "application/json", token)), { it -> view.putPassword(it.get()) }, { errMsg, _ ->
            view.putPassworderror(errMsg)
        })
    }


}
