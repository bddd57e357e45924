package com.garvabex.parents.rx

import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.exception.ApiException
import com.prinevia.popularscience.rx.Optional
import io.reactivex.Observable

object DataTransformUtil {
    /** transformData in extension form, as HttpServer calls it. */
    @JvmName("transformDataOf")
    fun <T> Observable<BaseResponse<T>>.transformData(): Observable<Optional<T>> = transformData(this)

    fun <T> transformData(
            observable: Observable<BaseResponse<T>>): Observable<Optional<T>> {

        observable.doOnError()
        return observable
                .compose {
                    it.map { t ->
                        if (!t.isSuccess) {
                            throw ApiException(t.msg(), t.code())
                        }
                        Optional(t.data())
                    }
                }
    }
}
