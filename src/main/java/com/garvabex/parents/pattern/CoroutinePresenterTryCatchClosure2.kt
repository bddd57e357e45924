package com.garvabex.parents.pattern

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
            catchBlock(scope, e.message ?: "")
        } finally {
            finallyBlock(scope)
        }
    }
}
