/*
 * Groups the feedback view and presenter roles; the plain class serves only as their namespace.
 */
package com.prinevia.popularscience.module.setting.contract

import com.google.gson.JsonElement
import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.impl.IPresenter

class FeedbackContract {
    interface View : IBaseView {
        fun putFeedBack(get: JsonElement?)
        fun putFeedBackError(error: String, errorCode: Int)


    }

    interface Presenter : IPresenter {
        /**
         * Takes no token, unlike the other presenters here.
         */
        fun getFeedBack(idea: String, phone: String, studentId: Int)

    }

}
