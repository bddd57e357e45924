package com.garvabex.parents.pattern.mvvm.test.vm

import com.garvabex.parents.pattern.mvvm.test.net.TestNetwork
import com.garvabex.parents.pattern.mvvm.test.repository.TestRepository

internal object TestViewModelTestRepositoryClosure2:()-> TestRepository{
    override fun invoke(): TestRepository {
        return TestRepository.getInstance(TestNetwork.getInstance())
    }
}
