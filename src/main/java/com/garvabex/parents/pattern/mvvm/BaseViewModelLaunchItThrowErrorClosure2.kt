package com.garvabex.parents.pattern.mvvm

import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.exception.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * desc:抛出异常回调
 */
internal class BaseViewModelLaunchItThrowErrorClosure2<T>(
    val model: BaseViewModel,
    val block: suspend CoroutineScope.() -> BaseResponse<T>,
    val success: (T) -> Unit,
    val netType: Int,
    val error: (ApiException) -> Unit,
    val complete: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.handleException(
            {
                val data = withContext(Dispatchers.IO) {
                    val response = block.invoke(this)
                    if (response.isSuccess()){
                        return@withContext response.data()
                    }else{
                        throw ApiException(response.msg(),response.code()).also {
                            it.response = response.toString()
                        }
                    }
                }
                success.invoke(data)
            },
            { e ->
                if (!e.erMsg.isNullOrEmpty()) {
                    model.defUI.callUI.value = UIState.Toast(e.erMsg)
                }
                model.defUI.callUI.value = UIState.Error(netType, e.erMsg, e.errCode,e.response)
                error.invoke(e)
            },
            {
                model.defUI.callUI.value = UIState.DismissLoading()
                complete.invoke()
            }
        )
    }
}
