package com.garvabex.parents.pattern

import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.exception.ApiException
import com.garvabex.parents.net.exception.ExceptionCheckUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

// 执行请求，由 callResponse 分发成功/失败回调；出现异常时转换为错误信息交给 errorBlock
internal class CoroutinePresenterRequestTryCatchClosure2<T>(
        internal val presenter: CoroutinePresenter<*>,
        internal val tryBlock: suspend CoroutineScope.() -> BaseResponse<T>,
        internal val successBlock: suspend CoroutineScope.(T?) -> Unit,
        internal val errorBlock: suspend CoroutineScope.(Int?, String?, String?) -> Unit,
        internal val finallyBlock: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = AtomicReference<BaseResponse<T>?>()
            response.set(tryBlock(scope))

            presenter.callResponse(
                    response.get(),
                    CoroutinePresenterRequestTryCatchClosure2x1(this, response),
                    CoroutinePresenterRequestTryCatchClosure2x2(this, response)
            )
        } catch (e: Throwable) {
            if (e is CancellationException) throw e  // the view was detached: no error to report
            val errorPair = ExceptionCheckUtil.exceptionCheck(e)

            val msg = if (e is ApiException) e.response else ""

            errorBlock(scope, errorPair.second, errorPair.first, msg)
        } finally {
            finallyBlock(scope)
        }
    }
}
