/*
 * Builds a progress request from the view's arguments and sends it through the API service and
 * subscription helper on VideoPresenter's companion, so its subscription joins that shared
 * disposable set.
 */
package com.prinevia.popularscience.module.ide.presenter

import com.garvabex.parents.net.bean.request.LearningProgressRequest
import com.garvabex.parents.pattern.BasePresenter
import com.garvabex.parents.rx.DataTransformUtil
import com.prinevia.popularscience.module.ide.contract.IDEContract

class IDEPresenter : BasePresenter<IDEContract.View>(), IDEContract.Presenter {
    override fun saveLearningProgress(courseId: Int, unitId: Int, chapterId: Int, classId: Int, chapterType: String, description: String) {
        // Unlike VideoPresenter.sendProgress, this request carries the caller's description.
        val request = LearningProgressRequest(courseId = courseId, unitId = unitId, chapterId = chapterId, description = description, classId = classId, chapterType = chapterType)
        val observable = VideoPresenter.apiService.saveLearningProgress("", request)
        val transformData = DataTransformUtil.transformData(observable)
        // On success, the value unwrapped with get() goes to the bound view's onSubmitProgress.
        VideoPresenter.addDisposable(transformData, { view.onSubmitProgress(it.get()) }, { errMsg: String, code: Int -> })
    }
}
