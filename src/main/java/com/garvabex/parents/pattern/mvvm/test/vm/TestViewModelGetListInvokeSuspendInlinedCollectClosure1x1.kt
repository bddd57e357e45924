package com.garvabex.parents.pattern.mvvm.test.vm

import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.bean.response.KnowledgeBean

import kotlinx.coroutines.flow.FlowCollector

internal class TestViewModelGetListInvokeSuspendInlinedCollectClosure1x1(private val closure: TestViewModelGetListClosure):FlowCollector<BaseResponse<KnowledgeBean>>{
    override suspend fun emit(value: BaseResponse<KnowledgeBean>) {
        closure.viewModel.listData.value=value.data()//将接受到的数据交给livedata，活动Activity中的观察者会收到数据并调用响应的方法
    }
}
