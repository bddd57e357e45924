package com.garvabex.parents.pattern.mvvm.test.vm

import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.bean.response.KnowledgeBean
import com.garvabex.parents.pattern.mvvm.UIState

import kotlinx.coroutines.flow.FlowCollector

//数据发射前调用，在onStart中可以控制加载框的显示与隐藏
internal class TestViewModelGetListClosure1x2(private val closure: TestViewModelGetListClosure) :
    suspend (FlowCollector<BaseResponse<KnowledgeBean>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseResponse<KnowledgeBean>>) {
        closure.viewModel.defUI.callUI.value = UIState.ShowLoading()//显示请求网络的加载框
    }
}
