package com.garvabex.parents.pattern

import com.garvabex.parents.net.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import java.util.concurrent.atomic.AtomicReference

// The closure classes CoroutinePresenter names.

internal object CoroutinePresenterPresenterScopeClosure2 : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = MainScope()
}

internal class CoroutinePresenterLaunchScopeClosure(private val block: suspend CoroutineScope.() -> Unit) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = block(scope)
}

internal class CoroutinePresenterLaunchUiClosure2<T>(private val block: CoroutineScope.() -> T) : suspend (CoroutineScope) -> T {
    override suspend fun invoke(scope: CoroutineScope): T = block(scope)
}

internal class CoroutinePresenterLaunchIoClosure2<T>(private val block: suspend CoroutineScope.() -> T) : suspend (CoroutineScope) -> T {
    override suspend fun invoke(scope: CoroutineScope): T = block(scope)
}

/** launchWithTryCatch without a catch block: the error is dropped. */
internal class CoroutinePresenterLaunchWithTryCatchClosure1x1 : suspend (CoroutineScope, String) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, message: String) {}
}

/** launchWithTryCatch without a finally block. */
internal class CoroutinePresenterLaunchWithTryCatchClosure1x2 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

/** The request succeeded: its data goes to the success block. */
internal class CoroutinePresenterRequestTryCatchClosure2x1<T>(
    private val outer: CoroutinePresenterRequestTryCatchClosure2<T>,
    private val response: AtomicReference<BaseResponse<T>?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = outer.successBlock(scope, response.get()?.data())
}

/** The server answered with an error (or nothing): its code and message go to the error block. */
internal class CoroutinePresenterRequestTryCatchClosure2x2<T>(
    private val outer: CoroutinePresenterRequestTryCatchClosure2<T>,
    private val response: AtomicReference<BaseResponse<T>?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        outer.errorBlock(scope, response.get()?.code(), response.get()?.msg(), response.get()?.toString())
}
