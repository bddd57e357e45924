/*
 * Gives presenters a view slot and a shared way to run RxJava observables through
 * RxTransform.executor2main, passing values, mapped errors and completion to caller lambdas.
 * attachView must run before getView or view, which throw ViewNotAttachedException while no view
 * is set. Subscriptions from addDisposable and addDisposableWithResponse go into one
 * CompositeDisposable that detachView disposes before clearing the view; addDisposableOutComposite
 * keeps none.
 */
package com.garvabex.parents.pattern

import android.util.Log
import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.impl.IPresenter
import com.garvabex.parents.net.RetrofitManager
import com.garvabex.parents.net.api.ApiService
import com.garvabex.parents.net.exception.ApiException
import com.garvabex.parents.net.exception.ExceptionCheckUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 *  @description  基类
 */
open class BasePresenter<T : IBaseView> : IPresenter {
    private var rootView: T? = null
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    val apiService: ApiService by lazy {RetrofitManager.updateService}

    override fun attachView(mRootView: IBaseView) {
        this.rootView = mRootView as T
    }

    override fun detachView() {
        // Disposing first stops pending callbacks from reaching a view that is about to become
        // null, where getView would throw.
        this.removeDisposable()
        rootView = null
    }

    fun getView(): T = rootView ?: throw ViewNotAttachedException()

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getView function above, so
     * Java callers use viewValue().
     */
    val view: T
        @JvmName("viewValue") get() = getView()

    /**
     * Renamed on the JVM because the apiService property's own getter already takes the name
     * getApiService.
     */
    @JvmName("apiServiceValue")
    fun getApiService(): ApiService = apiService

    private fun removeDisposable() {
        // A disposed CompositeDisposable stays disposed and disposes anything added later at once,
        // and this lazy instance is never replaced, so subscriptions added after detachView are
        // cancelled immediately.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    fun <R> addDisposable(observable: Observable<R>, onSuccessAction: (R) -> Unit,
                          onFailsAction: (String, Int) -> Unit = { _, _ -> },
                          onCompleteAction: () -> Unit = {}) {
        val disposable = observable
            .compose(RxTransform.executor2main())
            .subscribe({
                onSuccessAction(it)
            }, {
                Log.e("devtag","net error")
                // ExceptionCheckUtil turns the throwable into a pair whose first and second go out
                // as message and code.
                val pair = ExceptionCheckUtil.exceptionCheck(it)
                onFailsAction(pair.first, pair.second)
            }, {
                onCompleteAction()
            })

        compositeDisposable.add(disposable)
    }

    /**
     * ApiException 直接把错误信息、错误码和响应交给 onFailsAction，其他异常交给 ExceptionCheckUtil 处理
     */
    fun <R> addDisposableWithResponse(observable: Observable<R>, onSuccessAction: (R) -> Unit,
                          onFailsAction: (String, Int, String) -> Unit = { _, _, _ -> },
                          onCompleteAction: () -> Unit = {}) {
        val disposable = observable
                .compose(RxTransform.executor2main())
                .subscribe({
                    onSuccessAction(it)
                }, {
                    Log.e("devtag","11111")
                    // An ApiException passes its own message, code and response; any other error
                    // gets an empty response string.
                    if (it is ApiException){
                        onFailsAction(it.erMsg,it.errCode,it.response)
                    }else{
                        val pair = ExceptionCheckUtil.exceptionCheck(it)
                        onFailsAction(pair.first, pair.second,"")
                    }
                }, {
                    onCompleteAction()
                })

        compositeDisposable.add(disposable)
    }


    fun <R> addDisposableOutComposite(observable: Observable<R>, onSuccessAction: (R) -> Unit,
                          onFailsAction: (String, Int) -> Unit = { _, _ -> },
                          onCompleteAction: () -> Unit = {}) {
        // The returned disposable is not kept, so detachView cannot cancel this subscription.
        observable.compose(RxTransform.executor2main())
            .subscribe({ onSuccessAction(it)}, {
                val pair = ExceptionCheckUtil.exceptionCheck(it)
                onFailsAction(pair.first, pair.second)
            },{ onCompleteAction() })
    }

    private class ViewNotAttachedException : RuntimeException("Please call IPresenter.attachView(IBaseView)" +
            " before requesting data to the IPresenter")

}
