package com.garvabex.parents.pattern.mvvm.test.vm

import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.bean.response.KnowledgeBean

internal class TestViewModelGetListClosure1x1(private val closure: TestViewModelGetListClosure) :
    suspend () -> BaseResponse<KnowledgeBean> {
    override suspend fun invoke(): BaseResponse<KnowledgeBean> {
        return closure.viewModel.testRepository.getListData()//通过repository将数据返回数据data
    }
}
