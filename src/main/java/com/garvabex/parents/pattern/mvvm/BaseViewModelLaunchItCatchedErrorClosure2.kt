package com.garvabex.parents.pattern.mvvm

import com.garvabex.parents.net.exception.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * desc:异常捕捉回调
 */
internal class BaseViewModelLaunchItCatchedErrorClosure2(
    val model: BaseViewModel,
    val block: suspend CoroutineScope.() -> Any?,
    val netType: Int,
    val error: suspend CoroutineScope.(ApiException) -> Unit,
    val complete: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {
    val viewModel: BaseViewModel get() = model

    override suspend fun invoke(scope: CoroutineScope) {
        model.handleException(
            { withContext(Dispatchers.IO, BaseViewModelLaunchItCatchedErrorClosure2x1(this@BaseViewModelLaunchItCatchedErrorClosure2)) },
            BaseViewModelLaunchItCatchedErrorClosure2x2(this),
            {
                model.defUI.callUI.value = UIState.DismissLoading()
                complete.invoke(this)
            }
        )
    }
}
