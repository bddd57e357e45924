/*
 * Subscribes to an Observable with plain Kotlin callbacks and returns the Disposable. The three
 * overloads chain: toSubscriber1 passes an empty failure handler to toSubscriber2, which passes an
 * empty completion handler to toSubscriber3. Only toSubscriber3 subscribes, after applying
 * RxTransform.executor2main to the stream.
 */
package com.garvabex.parents.rx

import com.garvabex.parents.net.exception.ExceptionCheckUtil
import com.garvabex.parents.pattern.RxTransform
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

object SubscribeObserver {
    fun <T> toSubscriber1(
            observable: Observable<T>,
            onSuccessAction: (t: T) -> Unit
    ): Disposable {
        return toSubscriber2(observable, onSuccessAction) { _, _ -> }

    }

    fun <T> toSubscriber2(
            observable: Observable<T>,
            onSuccessAction: (t: T) -> Unit,
            onFailsAction: (msg: String, code: Int) -> Unit = { _, _ -> }
    ): Disposable {
        return toSubscriber3(observable, onSuccessAction, onFailsAction) {
        }
    }

    fun <T> toSubscriber3(
            observable: Observable<T>,
            onSuccessAction: (t: T) -> Unit,
            onFailsAction: (msg: String, code: Int) -> Unit,
            onCompleteAction: () -> Unit
    ): Disposable {

        // The caller keeps the returned Disposable and can use it to stop the callbacks.
        return observable.compose(RxTransform.executor2main<T>())
                .subscribe(
                        Consumer {
                            onSuccessAction(it)
                        },
                        Consumer {
                            // Whatever type the error has, ExceptionCheckUtil reduces it to a
                            // pair, and its first and second values are passed on as message and
                            // code.
                            val exceptionCheck = ExceptionCheckUtil.exceptionCheck(it)
                            onFailsAction(exceptionCheck.first, exceptionCheck.second)
                        },
                        Action {
                            onCompleteAction()
                        }
                )
    }
}
