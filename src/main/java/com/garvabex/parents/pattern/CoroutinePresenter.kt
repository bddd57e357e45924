package com.garvabex.parents.pattern

import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.impl.IPresenter
import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.RetrofitManager
import com.garvabex.parents.net.api.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class CoroutinePresenter<T: IBaseView> : IPresenter {

    private var mRootView: T? = null

    val apiService: ApiService by lazy { RetrofitManager.service }

    val view: T
        get() {
            if (mRootView == null) throw ViewNotAttachedException()
            return mRootView!!
        }

    /**
     * 绑定View
     */
    override fun attachView(mRootView: IBaseView) {
        @Suppress("UNCHECKED_CAST")
        this.mRootView = mRootView as T
    }

    val presenterScope: CoroutineScope by lazy(CoroutinePresenterPresenterScopeClosure2)

    /**
     * 协程请求
     */
    private fun launchScope(
            block: suspend CoroutineScope.() -> Unit
    ) {
        presenterScope.launch(block = CoroutinePresenterLaunchScopeClosure(block))
    }

    /**
     * ui线程请求
     */
    suspend fun <T> launchUi(block: CoroutineScope.() -> T) {
        withContext(Dispatchers.Main, CoroutinePresenterLaunchUiClosure2(block))
    }

    /**
     * io线程请求
     */
    suspend fun <T> launchIo(block: suspend CoroutineScope.() -> T) {
        withContext(Dispatchers.IO, CoroutinePresenterLaunchIoClosure2(block))
    }

    /**
     * 协程try-catch方法块请求
     */
    fun launchWithTryCatch(tryBlock: suspend CoroutineScope.() -> Unit) {
        launchScope {
            tryCatch(tryBlock, CoroutinePresenterLaunchWithTryCatchClosure1x1(), CoroutinePresenterLaunchWithTryCatchClosure1x2())
        }
    }


    /**
     * 协程try-catch方法块请求
     */
    fun launchWithTryCatch(
            tryBlock: suspend CoroutineScope.() -> Unit,
            catchBlock: suspend CoroutineScope.(String) -> Unit,
            finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        launchScope {
            tryCatch(tryBlock, catchBlock, finallyBlock)
        }
    }


    internal suspend fun tryCatch(
            tryBlock: suspend CoroutineScope.() -> Unit,
            catchBlock: suspend CoroutineScope.(String) -> Unit,
            finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope(CoroutinePresenterTryCatchClosure2(tryBlock, finallyBlock, catchBlock))
    }


    /**
     * 协程try-catch方法块&返回值请求
     */
    fun <T> launchRequest(
            tryBlock: suspend CoroutineScope.() -> BaseResponse<T>,
            successBlock: suspend CoroutineScope.(T?) -> Unit,
            catchBlock: suspend CoroutineScope.(errCode: Int?, errMsg: String?,  apiPath: String?) -> Unit,
            finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        launchScope {
            requestTryCatch(tryBlock, successBlock, catchBlock, finallyBlock)
        }
    }


    internal suspend fun <T> requestTryCatch(
            tryBlock: suspend CoroutineScope.() -> BaseResponse<T>,
            successBlock: suspend CoroutineScope.(T?) -> Unit,
            errorBlock: suspend CoroutineScope.(errCode: Int?, errMsg: String?,  apiPath: String?) -> Unit,
            finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope(CoroutinePresenterRequestTryCatchClosure2(this, tryBlock, successBlock, errorBlock, finallyBlock))
    }

    internal suspend fun <T> callResponse(
            response: BaseResponse<T>?,
            successBlock: suspend CoroutineScope.() -> Unit,
            errorBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            when {
                response == null || isEmptyResponse(response) -> errorBlock()
                response.errCode == 0 -> successBlock()
                else -> errorBlock()
            }
        }
    }

    private fun isEmptyResponse(obj: Any?) = obj == null || (obj is String && obj.isEmpty())

    /**
     * 取消与此对象相关的所有协程并解绑View
     */
    override fun detachView() {
        presenterScope.cancel()
        mRootView = null
    }


    private class ViewNotAttachedException : RuntimeException("Please call IPresenter.attachView(IBaseView) before " + "requesting data to the IPresenter")
}
