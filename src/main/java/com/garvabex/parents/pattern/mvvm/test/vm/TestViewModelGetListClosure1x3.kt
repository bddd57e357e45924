package com.garvabex.parents.pattern.mvvm.test.vm

import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.bean.response.KnowledgeBean
import com.garvabex.parents.pattern.mvvm.UIState

import kotlinx.coroutines.flow.FlowCollector

internal class TestViewModelGetListClosure1x3(private val closure: TestViewModelGetListClosure) :
    suspend (FlowCollector<BaseResponse<KnowledgeBean>>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseResponse<KnowledgeBean>>, e: Throwable?) {
        closure.viewModel.defUI.callUI.value = UIState.DismissLoading()//隐藏加载框
    }
}
