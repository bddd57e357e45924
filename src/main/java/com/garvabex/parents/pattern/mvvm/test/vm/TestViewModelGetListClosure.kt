package com.garvabex.parents.pattern.mvvm.test.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class TestViewModelGetListClosure(val model: TestViewModel) : suspend (CoroutineScope) -> Unit {
    val viewModel: TestViewModel get() = model


    override suspend fun invoke(scope: CoroutineScope) {
        model.launchFlow(TestViewModelGetListClosure1x1(this))
                .onStart(TestViewModelGetListClosure1x2(this))
                .flowOn(Dispatchers.Main)
                .onCompletion(TestViewModelGetListClosure1x3(this))
                .catch(TestViewModelGetListClosure1x4(this))
                .collect(TestViewModelGetListInvokeSuspendInlinedCollectClosure1x1(this))
    }

}
