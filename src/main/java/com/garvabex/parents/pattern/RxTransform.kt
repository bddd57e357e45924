/*
 * Supplies reusable transformers that run the upstream work off the main thread and deliver
 * results on the Android main thread.
 */
package com.garvabex.parents.pattern

import com.garvabex.parents.base.executor.ThreadPoolManager
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxTransform {

    fun <T> io2main(): ObservableTransformer<T, T> {
        return ObservableTransformer { upStream ->
            upStream.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> executor2main(): ObservableTransformer<T, T> {
        return ObservableTransformer { upStream ->
            upStream.subscribeOn(Schedulers.from(ThreadPoolManager.executor))
                    .unsubscribeOn(Schedulers.from(ThreadPoolManager.executor))
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
