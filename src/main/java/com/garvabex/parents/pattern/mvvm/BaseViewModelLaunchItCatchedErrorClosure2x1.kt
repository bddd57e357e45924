package com.garvabex.parents.pattern.mvvm

import kotlinx.coroutines.CoroutineScope

/**
 * 在 IO 线程执行外层闭包持有的 block
 */
internal class BaseViewModelLaunchItCatchedErrorClosure2x1(
        private val closure: BaseViewModelLaunchItCatchedErrorClosure2
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = closure.block(scope)
}
