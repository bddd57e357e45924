/*
 * A base ViewModel that runs network work in viewModelScope and reports progress to the screen by
 * setting UIState values on one SingleLiveEvent. Callers use launchItCatchedError or
 * launchItThrowError, which may post ShowLoading and then launch a block object that runs the
 * request on Dispatchers.IO through handleException. Any failure except cancellation reaches an
 * error handler as an ApiException. That handler posts Toast and Error states before calling the
 * caller's callback. A completion step then posts DismissLoading. ThrowErrorBlock also unwraps
 * BaseResponse, turning a non-success response into an ApiException.
 */
package com.garvabex.parents.pattern.mvvm

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.exception.ApiException
import com.garvabex.parents.net.exception.ExceptionCheckUtil
import com.garvabex.parents.pattern.mvvm.event.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : AndroidViewModel(AppParamsImpl.get().p.application()), LifecycleObserver {

    /**
     * Created on first use; every launch helper and block object posts its loading, toast and
     * error states through this one callUI event.
     */
    val defUI: UIChange by lazy { UIChange()}

    inner class UIChange{
        val callUI by lazy { SingleLiveEvent<UIState>() }
    }

    /**
     * 在 viewModelScope 中启动协程
     */
    fun launchUi(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(block = LaunchUiBlock(block))

    /**
     * The flow is cold, so block runs only when the flow is collected, and again on each
     * collection, emitting its single result.
     */
    fun <T> launchFlow(block: suspend () -> T): Flow<T> = flow {
        emit(block())
    }

    fun launchItCatchedError(block: suspend CoroutineScope.() -> Unit, error: suspend CoroutineScope.(ApiException) -> Unit, complete: suspend CoroutineScope.() -> Unit = {}, netType: Int, isShowDialog: Boolean = true) {
        if (isShowDialog) {
            // This sets the LiveData value directly, so these helpers must be called on the main
            // thread.
            defUI.callUI.value = UIState.ShowLoading()
        }
        launchUi(CatchedErrorBlock(this, block, netType, error, complete))
    }

    fun <T> launchItThrowError(block: suspend CoroutineScope.() -> BaseResponse<T>, success: (T) -> Unit, error: (ApiException) -> Unit, complete: () -> Unit = NoCompleteAction, netType: Int, isShowDialog: Boolean = true) {
        if (isShowDialog) {
            defUI.callUI.value = UIState.ShowLoading()
        }
        launchUi(ThrowErrorBlock(this, block, success, netType, error, complete))
    }

    /**
     * 提取异常，并且封装异常
     */
    internal suspend fun handleException(block: suspend CoroutineScope.() -> Unit, errors: suspend CoroutineScope.(ApiException) -> Unit, complete: suspend CoroutineScope.() -> Unit) {
        coroutineScope {
            try {
                block()
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine still stops, but the finally step
                // below still runs and dismisses the loading state.
                if (e is CancellationException) throw e
                if (e is ApiException) {
                    errors(e)
                } else {
                    // exceptionCheck returns a pair, and its first and second parts become the
                    // ApiException's two arguments.
                    val error = ExceptionCheckUtil.exceptionCheck(e)
                    errors(ApiException(error.first, error.second))
                }
            } finally {
                // Runs after success, after the error handler, and on cancellation. It also runs
                // if the error handler itself throws, before that exception propagates.
                complete()
            }
        }
    }


    override fun onCleared() {
        viewModelScope.cancel()
        super.onCleared()
    }
}

/**
 * desc:不带异常回调
 */
internal class LaunchUiBlock(
    private val block: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block.invoke(scope)
    }
}

/**
 * desc:异常捕捉回调
 */
internal class CatchedErrorBlock(
    val model: BaseViewModel,
    val block: suspend CoroutineScope.() -> Any?,
    val netType: Int,
    val error: suspend CoroutineScope.(ApiException) -> Unit,
    val complete: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the caller's block moves to the IO dispatcher. The error and completion lambdas run
        // in the launching coroutine's context, so their LiveData writes happen off the IO thread.
        // The block's result is discarded.
        model.handleException(
            { withContext(Dispatchers.IO, CatchedErrorIoBlock(this@CatchedErrorBlock)) },
            CatchedErrorHandler(this),
            {
                model.defUI.callUI.value = UIState.DismissLoading()
                complete.invoke(this)
            }
        )
    }
}

/**
 * 在 IO 线程执行外层闭包持有的 block
 */
internal class CatchedErrorIoBlock(
        private val outer: CatchedErrorBlock
) : suspend (CoroutineScope) -> Any? {

    /**
     * Runs the outer block with the IO context's scope as its receiver.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = outer.block(scope)
}

/**
 * 上报接口异常，再交给调用方的 error 回调
 */
internal class CatchedErrorHandler(
        private val outer: CatchedErrorBlock
) : suspend (CoroutineScope, ApiException) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, e: ApiException) {
        if (!e.erMsg.isNullOrEmpty()) {
            // The toast is posted only for a non-empty message, but the Error state below is
            // posted for every failure.
            outer.model.defUI.callUI.value = UIState.Toast(e.erMsg)
        }
        outer.model.defUI.callUI.value = UIState.Error(outer.netType, e.erMsg, e.errCode, e.response)
        outer.error(scope, e)
    }
}

/**
 * Default no-op callback.
 */
internal object NoCompleteAction : () -> Unit {
    /**
     * The default complete action, which does nothing.
     */
    override fun invoke() {
    }
}

/**
 * desc:抛出异常回调
 */
internal class ThrowErrorBlock<T>(
    val model: BaseViewModel,
    val block: suspend CoroutineScope.() -> BaseResponse<T>,
    val success: (T) -> Unit,
    val netType: Int,
    val error: (ApiException) -> Unit,
    val complete: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.handleException(
            {
                val data = withContext(Dispatchers.IO) {
                    val response = block.invoke(this)
                    // A success response yields data(). Any other response throws an ApiException
                    // that carries the message, the code and the response's text. handleException
                    // catches it and sends it to the error lambda, so success is not called.
                    if (response.isSuccess()){
                        return@withContext response.data()
                    }else{
                        throw ApiException(response.msg(),response.code()).also {
                            it.response = response.toString()
                        }
                    }
                }
                // This runs after withContext returns, so success gets the unwrapped data in the
                // launching context rather than on the IO thread.
                success.invoke(data)
            },
            { e ->
                if (!e.erMsg.isNullOrEmpty()) {
                    model.defUI.callUI.value = UIState.Toast(e.erMsg)
                }
                model.defUI.callUI.value = UIState.Error(netType, e.erMsg, e.errCode,e.response)
                error.invoke(e)
            },
            {
                model.defUI.callUI.value = UIState.DismissLoading()
                complete.invoke()
            }
        )
    }
}
