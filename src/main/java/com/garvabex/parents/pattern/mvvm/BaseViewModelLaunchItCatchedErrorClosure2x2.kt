package com.garvabex.parents.pattern.mvvm

import com.garvabex.parents.net.exception.ApiException
import kotlinx.coroutines.CoroutineScope

/**
 * 上报接口异常，再交给调用方的 error 回调
 */
internal class BaseViewModelLaunchItCatchedErrorClosure2x2(
        private val closure: BaseViewModelLaunchItCatchedErrorClosure2
) : suspend (CoroutineScope, ApiException) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, e: ApiException) {
        if (!e.erMsg.isNullOrEmpty()) {
            closure.viewModel.defUI.callUI.value = UIState.Toast(e.erMsg)
        }
        closure.viewModel.defUI.callUI.value = UIState.Error(closure.netType, e.erMsg, e.errCode, e.response)
        closure.error(scope, e)
    }
}
