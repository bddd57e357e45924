package com.garvabex.parents.pattern.mvvm

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.exception.ApiException
import com.garvabex.parents.net.exception.ExceptionCheckUtil
import com.garvabex.parents.pattern.mvvm.event.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

open class BaseViewModel : AndroidViewModel(AppParamsImpl.get().p.application()), LifecycleObserver {

    val defUI: UIChange by lazy { UIChange()}

    inner class UIChange{
        val callUI by lazy { SingleLiveEvent<UIState>() }
    }

    /**
     * 在 viewModelScope 中启动协程
     */
    fun launchUi(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(block = BaseViewModelLaunchUiClosure(block))

    fun <T> launchFlow(block: suspend () -> T): Flow<T> = flow {
        emit(block())
    }

    fun launchItCatchedError(block: suspend CoroutineScope.() -> Unit, error: suspend CoroutineScope.(ApiException) -> Unit, complete: suspend CoroutineScope.() -> Unit = {}, netType: Int, isShowDialog: Boolean = true) {
        if (isShowDialog) {
            defUI.callUI.value = UIState.ShowLoading()
        }
        launchUi(BaseViewModelLaunchItCatchedErrorClosure2(this, block, netType, error, complete))
    }

    fun <T> launchItThrowError(block: suspend CoroutineScope.() -> BaseResponse<T>, success: (T) -> Unit, error: (ApiException) -> Unit, complete: () -> Unit = BaseViewModelLaunchItThrowErrorClosure, netType: Int, isShowDialog: Boolean = true) {
        if (isShowDialog) {
            defUI.callUI.value = UIState.ShowLoading()
        }
        launchUi(BaseViewModelLaunchItThrowErrorClosure2(this, block, success, netType, error, complete))
    }

    /**
     * 提取异常，并且封装异常
     */
    internal suspend fun handleException(block: suspend CoroutineScope.() -> Unit, errors: suspend CoroutineScope.(ApiException) -> Unit, complete: suspend CoroutineScope.() -> Unit) {
        coroutineScope {
            try {
                block()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                if (e is ApiException) {
                    errors(e)
                } else {
                    val error = ExceptionCheckUtil.exceptionCheck(e)
                    errors(ApiException(error.first, error.second))
                }
            } finally {
                complete()
            }
        }
    }


    override fun onCleared() {
        viewModelScope.cancel()
        super.onCleared()
    }
}
