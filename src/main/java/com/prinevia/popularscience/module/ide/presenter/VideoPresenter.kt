/*
 * Holds shared networking helpers in a companion object: a lazily created API service, one
 * CompositeDisposable and one replaceable callback. addDisposable runs an Observable through
 * RxTransform.executor2main, routes results, mapped errors and completion to the given lambdas,
 * and stores the subscription. sendProgress sends a progress request with an empty description and
 * hands the unwrapped response to the callback.
 */
package com.prinevia.popularscience.module.ide.presenter

import com.garvabex.parents.net.RetrofitManager
import com.garvabex.parents.net.api.ApiService
import com.garvabex.parents.net.bean.request.LearningProgressRequest
import com.garvabex.parents.net.bean.response.LearningProgressResponse
import com.garvabex.parents.net.exception.ExceptionCheckUtil
import com.garvabex.parents.pattern.RxTransform
import com.garvabex.parents.rx.DataTransformUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class VideoPresenter {
    companion object {
        /**
         * One listener at a time; setting another replaces it, and while it is null, sendProgress
         * results are dropped.
         */
        var callback: ((response: LearningProgressResponse) -> Unit)? = null
            /**
             * Renamed so the property setter doesn't clash with setCallback below, which has the
             * same JVM signature.
             */
            @JvmName("putCallback") set

        fun setCallback(callback: (response: LearningProgressResponse) -> Unit) {
            this.callback = callback
        }

        val apiService: ApiService by lazy {
            RetrofitManager.service
        }

        private val compositeDisposable by lazy {
            CompositeDisposable()
        }

        fun <R> addDisposable(
            observable: Observable<R>,
            onSuccessAction: (R) -> Unit,
            onFailsAction: (message: String, code: Int) -> Unit = { _, _ -> },
            onCompleteAction: () -> Unit = {}
        ) {
            val disposable = observable.compose(RxTransform.executor2main())
                .subscribe(
                    { result ->
                        onSuccessAction.invoke(result)
                    },
                    { throwable ->
                        val (message, code) = ExceptionCheckUtil.exceptionCheck(throwable)
                        onFailsAction.invoke(message, code)
                    },
                    {
                        onCompleteAction.invoke()
                    }
                )
            compositeDisposable.add(disposable)
        }

        fun sendProgress(
            courseId: Int,
            unitId: Int,
            chapterId: Int,
            classId: Int,
            chapterType: String
        ) {
            val request = LearningProgressRequest(courseId = courseId, unitId = unitId, chapterId = chapterId, description = "", classId = classId, chapterType = chapterType)
            val observable = apiService.saveLearningProgress("", request)
            val transformData = DataTransformUtil.transformData(observable)
            // The callback is read when the response arrives, not when the request is sent.
            addDisposable(transformData, { callback?.invoke(it.get()) }, { errMsg: String, code: Int -> })
        }
    }
}
