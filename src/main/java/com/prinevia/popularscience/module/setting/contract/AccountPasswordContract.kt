/*
 * Pairs a presenter that sends user name, password, reason and token with a view that gets back
 * either the JSON reply or an error message plus code.
 */
package com.prinevia.popularscience.module.setting.contract

import com.google.gson.JsonElement
import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.impl.IPresenter

/**
 * name：AccountPasswordContract
 */
interface AccountPasswordContract {
    interface View : IBaseView {
        fun putAccountPassword(get: JsonElement)
        fun putAccountPasswordError(error: String, errorCode: Int)
    }

    interface Presenter : IPresenter {
        fun getAccountPassword(userName: String, password: String, reason: String, token: String)
    }

}
