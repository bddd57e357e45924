/*
 * Turns a stream of BaseResponse wrappers into a stream of their payloads: each successful
 * response is mapped to an Optional of its data, and any unsuccessful one becomes an ApiException
 * error.
 */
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
                            // A failed response ends the stream with an error carrying that
                            // response's msg and code.
                            throw ApiException(t.msg(), t.code())
                        }
                        Optional(t.data())
                    }
                }
    }
}

/**
 * 异常自定义处理的占位，目前不做任何事
 */
internal fun <T> Observable<T>.doOnError() {
}
