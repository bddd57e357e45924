/*
 * Process-wide singleton whose suspend getList returns the BaseResponse of KnowledgeBean from
 * apiService.testMock, inherited from BaseNetwork.
 */
package com.garvabex.parents.pattern.mvvm.test.net

import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.bean.response.KnowledgeBean
import com.garvabex.parents.pattern.mvvm.BaseNetwork

class TestNetwork : BaseNetwork() {

    suspend fun getList(): BaseResponse<KnowledgeBean> {
        return apiService.testMock()
    }

    companion object {
        @Volatile
        private var netWork: TestNetwork? = null

        fun getInstance(): TestNetwork {
            // Double-checked locking: the volatile field is read unlocked, then rechecked under
            // the lock so only one instance is created.
            return netWork ?: synchronized(this) {
                netWork ?: TestNetwork().also {
                    netWork = it
                }
            }
        }
    }
}
