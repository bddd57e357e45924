package com.garvabex.parents.pattern

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class CoroutinePresenterTryCatchClosure2(
        private val tryBlock: suspend CoroutineScope.() -> Unit,
        private val finallyBlock: suspend CoroutineScope.() -> Unit,
        private val catchBlock: suspend CoroutineScope.(String) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            tryBlock(scope)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e  // the view was detached: no error to report
            catchBlock(scope, e.message ?: "")
        } finally {
            finallyBlock(scope)
        }
    }
}
