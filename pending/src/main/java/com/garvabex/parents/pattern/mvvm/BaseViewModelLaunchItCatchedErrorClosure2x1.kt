package com.garvabex.parents.pattern.mvvm

import kotlinx.coroutines.CoroutineScope

/**
 * 返回外层闭包持有的 block 本身（不执行它）
 */
internal class BaseViewModelLaunchItCatchedErrorClosure2x1(
        private val closure: BaseViewModelLaunchItCatchedErrorClosure2
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = closure.block
}
