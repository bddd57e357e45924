/*
 * Runs a presenter's work in coroutines tied to an attached view. Callers attach a view, then
 * launch blocks through launchWithTryCatch or launchRequest. These start in presenterScope, which
 * is created on first use by PresenterScopeInitializer, and run inside TryCatchBlock or
 * RequestTryCatchBlock. Those wrappers turn thrown errors into a catch or error callback and then
 * run the finally callback. For requests, callResponse picks the success or error callback from
 * the response's errCode, and detachView ends everything by cancelling the scope and dropping the
 * view.
 */
package com.garvabex.parents.pattern

import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.impl.IPresenter
import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.RetrofitManager
import com.garvabex.parents.net.api.ApiService
import com.garvabex.parents.net.exception.ApiException
import com.garvabex.parents.net.exception.ExceptionCheckUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference

abstract class CoroutinePresenter<T: IBaseView> : IPresenter {

    /**
     * Set by attachView and cleared by detachView; other code reads it only through view.
     */
    private var mRootView: T? = null

    val apiService: ApiService by lazy { RetrofitManager.service }

    /**
     * Throws ViewNotAttachedException while no view is attached, including after detachView, so
     * callbacks that finish after a detach must not read it.
     */
    val view: T
        get() {
            if (mRootView == null) throw ViewNotAttachedException()
            return mRootView!!
        }

    /**
     * 绑定View
     */
    override fun attachView(mRootView: IBaseView) {
        // The cast to T is unchecked because of erasure, so a view of the wrong type is not caught
        // here but fails later where it is used as T.
        @Suppress("UNCHECKED_CAST")
        this.mRootView = mRootView as T
    }

    /**
     * Built on first access as MainScope, so launched blocks start on the main dispatcher and one
     * failing child does not cancel the others. Once detachView cancels it, this same scope stays
     * cancelled, so later launches from this presenter do not run.
     */
    val presenterScope: CoroutineScope by lazy(PresenterScopeInitializer)

    /**
     * 协程请求
     */
    private fun launchScope(
            block: suspend CoroutineScope.() -> Unit
    ) {
        presenterScope.launch(block = LaunchScopeBlock(block))
    }

    /**
     * ui线程请求
     */
    suspend fun <T> launchUi(block: CoroutineScope.() -> T) {
        // The block cannot suspend and its result is dropped; the caller continues on its own
        // dispatcher afterwards.
        withContext(Dispatchers.Main, LaunchUiBlock(block))
    }

    /**
     * io线程请求
     */
    suspend fun <T> launchIo(block: suspend CoroutineScope.() -> T) {
        // Same as launchUi but on the IO dispatcher, and here the block may suspend.
        withContext(Dispatchers.IO, LaunchIoBlock(block))
    }

    /**
     * 协程try-catch方法块请求
     */
    fun launchWithTryCatch(tryBlock: suspend CoroutineScope.() -> Unit) {
        launchScope {
            // Errors from tryBlock are swallowed by IgnoreErrorBlock and nothing runs after it,
            // though cancellation still propagates.
            tryCatch(tryBlock, IgnoreErrorBlock(), NoFinallyBlock())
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
        // TryCatchBlock takes finallyBlock before catchBlock, the reverse of this method's
        // parameters. coroutineScope makes this call wait for any children the blocks launch.
        coroutineScope(TryCatchBlock(tryBlock, finallyBlock, catchBlock))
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
        // Passes this presenter so the block can call back into callResponse.
        coroutineScope(RequestTryCatchBlock(this, tryBlock, successBlock, errorBlock, finallyBlock))
    }

    internal suspend fun <T> callResponse(
            response: BaseResponse<T>?,
            successBlock: suspend CoroutineScope.() -> Unit,
            errorBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            when {
                // Exactly one callback runs: a null response goes to errorBlock, errCode 0 goes to
                // successBlock, and any other code, such as 500, goes to errorBlock.
                response == null || isEmptyResponse(response) -> errorBlock()
                response.errCode == 0 -> successBlock()
                else -> errorBlock()
            }
        }
    }

    /**
     * For a BaseResponse only the null test can match; the String test applies only to String
     * values.
     */
    private fun isEmptyResponse(obj: Any?) = obj == null || (obj is String && obj.isEmpty())

    /**
     * 取消与此对象相关的所有协程并解绑View
     */
    override fun detachView() {
        // Running try blocks see a CancellationException, which the catch blocks rethrow, while
        // their finally blocks still run.
        presenterScope.cancel()
        // From here on the view getter throws until attachView is called again.
        mRootView = null
    }


    private class ViewNotAttachedException : RuntimeException("Please call IPresenter.attachView(IBaseView) before " + "requesting data to the IPresenter")
}

internal object PresenterScopeInitializer : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = MainScope()
}

internal class LaunchScopeBlock(private val block: suspend CoroutineScope.() -> Unit) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Calls the block with the scope as its receiver; LaunchUiBlock and LaunchIoBlock below do the
     * same.
     */
    override suspend fun invoke(scope: CoroutineScope) = block(scope)
}

internal class LaunchUiBlock<T>(private val block: CoroutineScope.() -> T) : suspend (CoroutineScope) -> T {
    override suspend fun invoke(scope: CoroutineScope): T = block(scope)
}

internal class LaunchIoBlock<T>(private val block: suspend CoroutineScope.() -> T) : suspend (CoroutineScope) -> T {
    override suspend fun invoke(scope: CoroutineScope): T = block(scope)
}

/** launchWithTryCatch without a catch block: the error is dropped. */
internal class IgnoreErrorBlock : suspend (CoroutineScope, String) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, message: String) {}
}

/** launchWithTryCatch without a finally block. */
internal class NoFinallyBlock : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

internal class TryCatchBlock(
        private val tryBlock: suspend CoroutineScope.() -> Unit,
        private val finallyBlock: suspend CoroutineScope.() -> Unit,
        private val catchBlock: suspend CoroutineScope.(String) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            tryBlock(scope)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e  // the view was detached: no error to report
            // A throwable without a message reaches catchBlock as an empty string.
            catchBlock(scope, e.message ?: "")
        } finally {
            // Runs after success, after a caught error and on cancellation alike.
            finallyBlock(scope)
        }
    }
}

// 执行请求，由 callResponse 分发成功/失败回调；出现异常时转换为错误信息交给 errorBlock
internal class RequestTryCatchBlock<T>(
        internal val presenter: CoroutinePresenter<*>,
        internal val tryBlock: suspend CoroutineScope.() -> BaseResponse<T>,
        internal val successBlock: suspend CoroutineScope.(T?) -> Unit,
        internal val errorBlock: suspend CoroutineScope.(Int?, String?, String?) -> Unit,
        internal val finallyBlock: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Holding the response here lets RequestSuccessBlock and RequestErrorBlock read the
            // value tryBlock returned.
            val response = AtomicReference<BaseResponse<T>?>()
            response.set(tryBlock(scope))

            // Exceptions thrown by successBlock or errorBlock inside this call also land in the
            // catch below, so a failing success callback is reported through errorBlock too.
            presenter.callResponse(
                    response.get(),
                    RequestSuccessBlock(this, response),
                    RequestErrorBlock(this, response)
            )
        } catch (e: Throwable) {
            if (e is CancellationException) throw e  // the view was detached: no error to report
            // The pair's second value is passed as the code and its first as the message, matching
            // errorBlock's code, message, path order.
            val errorPair = ExceptionCheckUtil.exceptionCheck(e)

            // apiPath gets the ApiException's response text; for any other exception it is empty.
            val msg = if (e is ApiException) e.response else ""

            errorBlock(scope, errorPair.second, errorPair.first, msg)
        } finally {
            // Runs once, after whichever callback ran, and also when the request was cancelled.
            finallyBlock(scope)
        }
    }
}

/** The request succeeded: its data goes to the success block. */
internal class RequestSuccessBlock<T>(
    private val outer: RequestTryCatchBlock<T>,
    private val response: AtomicReference<BaseResponse<T>?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * successBlock receives the response's data(), which may be null.
     */
    override suspend fun invoke(scope: CoroutineScope) = outer.successBlock(scope, response.get()?.data())
}

/** The server answered with an error (or nothing): its code and message go to the error block. */
internal class RequestErrorBlock<T>(
    private val outer: RequestTryCatchBlock<T>,
    private val response: AtomicReference<BaseResponse<T>?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * On this path apiPath carries the whole response's toString() rather than a path.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        outer.errorBlock(scope, response.get()?.code(), response.get()?.msg(), response.get()?.toString())
}
