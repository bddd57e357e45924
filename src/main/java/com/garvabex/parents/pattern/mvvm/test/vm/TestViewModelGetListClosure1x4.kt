package com.garvabex.parents.pattern.mvvm.test.vm

import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.bean.response.KnowledgeBean
import com.garvabex.parents.net.exception.ApiException
import com.garvabex.parents.net.exception.ExceptionCheckUtil
import com.garvabex.parents.pattern.mvvm.UIState

import kotlinx.coroutines.flow.FlowCollector

//处理请求过程中发生的错误
internal class TestViewModelGetListClosure1x4(private val closure: TestViewModelGetListClosure) :
    suspend (FlowCollector<BaseResponse<KnowledgeBean>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseResponse<KnowledgeBean>>, e: Throwable) {
        val viewModel = closure.viewModel
        val error=ExceptionCheckUtil.exceptionCheck(e)
        viewModel.defUI.callUI.value = UIState.Toast(error.first)
        when(e){
            is ApiException->viewModel.defUI.callUI.value = UIState.Error(errMsg = e.erMsg,errCode = e.errCode,response = e.response)
            else->viewModel.defUI.callUI.value = UIState.Error(errMsg = error.first,errCode = error.second)
        }
        viewModel.listData.value = null
    }
}
