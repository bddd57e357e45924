/*
 * Implements the feedback presenter: idea, phone and studentId go into a FeedbackRequest, and the
 * reply or failure is forwarded to the view.
 */
package com.prinevia.popularscience.module.setting.presenter

import com.garvabex.parents.net.bean.request.FeedbackRequest
import com.garvabex.parents.pattern.BasePresenter
import com.garvabex.parents.rx.DataTransformUtil
import com.prinevia.popularscience.module.setting.contract.FeedbackContract

class FeedbackPresenter : BasePresenter<FeedbackContract.View>(), FeedbackContract.Presenter {
    override fun getFeedBack(idea: String, phone: String, studentId: Int) {
        // Only the content type goes with the request; no token is sent, matching getFeedBack's
        // parameters.
        addDisposable(DataTransformUtil.transformData(apiService.getFeedBack(FeedbackRequest(idea = idea, phone = phone, studentId = studentId), "application/json")), { it ->
            view.putFeedBack(it.get())
        }, { errMsg, errorCode ->
            view.putFeedBackError(errMsg, errorCode)
        })
    }
}
