/*
 * Defines a certificate view and presenter: getMycertificate fetches a MycertificateBean with a
 * token, getUpdataMycertificate sends an update by id, and each has its own success and error
 * callback.
 */
package com.prinevia.popularscience.module.setting.contract

import com.google.gson.JsonElement
import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.impl.IPresenter
import com.garvabex.parents.net.bean.response.MycertificateBean

/**
 * name：MycertificateContract
 */
interface MycertificateContract {
    interface View : IBaseView {
        fun putMycertificate(data: MycertificateBean)
        fun putMycertificateErrpr(error: String, errorCode: Int)
        fun putUpdataMycertificate(get: JsonElement)
        fun putUpdataMycertificateError(error: String, errorCode: Int)
    }

    interface Presenter : IPresenter {
        fun getMycertificate(token: String)
        /**
         * Takes only the id, without a token.
         */
        fun getUpdataMycertificate(id: Int)
    }


}
