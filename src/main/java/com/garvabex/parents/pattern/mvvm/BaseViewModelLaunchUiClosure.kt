package com.garvabex.parents.pattern.mvvm

import kotlinx.coroutines.CoroutineScope

/**
 * desc:不带异常回调
 */
internal class BaseViewModelLaunchUiClosure(
    private val block: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block.invoke(scope)
    }
}
