/*
 * Pairs a password-change presenter with a view that receives a nullable JSON reply or only an
 * error text, with no error code.
 */
package com.prinevia.popularscience.module.setting.contract

import com.google.gson.JsonElement
import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.impl.IPresenter

/**
 * name：ChangePasswordContract
 */
interface ChangePasswordContract {
    interface View : IBaseView {
        fun putPassword(get: JsonElement?)
        fun putPassworderror(error: String)

    }

    interface Presenter : IPresenter {
        /**
         * ChangePasswoedPresenter sends type as the request's studentId.
         */
        fun getPassword(oldpassword: String, newpassword: String, type: Int, token: String)
    }


}
