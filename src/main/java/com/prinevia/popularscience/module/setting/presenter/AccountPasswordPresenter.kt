/*
 * Implements AccountPasswordContract.Presenter by building one request from the credentials and
 * handing the transformed API call to addDisposable with callbacks that forward results to the
 * view.
 */
package com.prinevia.popularscience.module.setting.presenter

import com.garvabex.parents.net.bean.request.AccountPasswordRequest
import com.garvabex.parents.pattern.BasePresenter
import com.garvabex.parents.rx.DataTransformUtil
import com.prinevia.popularscience.module.setting.contract.AccountPasswordContract

/**
 * name：AccountPasswordPresenter
 */
class AccountPasswordPresenter : BasePresenter<AccountPasswordContract.View>(), AccountPasswordContract.Presenter {
    override fun getAccountPassword(userName: String, password: String, reason: String, token: String) {
        // On success the reply is unwrapped with get() before putAccountPassword; on failure the
        // message and code pass straight through.
        addDisposable(DataTransformUtil.transformData(apiService.getAccountPassword(AccountPasswordRequest(userName, password, reason), "application/json", token)), { it -> view.putAccountPassword(it.get()) }, { errMsg, errorCode ->
            view.putAccountPasswordError(errMsg, errorCode)
        })
    }
}
