/*
 * Process-wide singleton repository whose suspend getListData forwards to the TestNetwork it
 * holds.
 */
package com.garvabex.parents.pattern.mvvm.test.repository

import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.bean.response.KnowledgeBean
import com.garvabex.parents.pattern.mvvm.test.net.TestNetwork

class TestRepository private constructor(private val netWork: TestNetwork) {

    suspend fun getListData(): BaseResponse<KnowledgeBean> {
        return netWork.getList()
    }

    companion object {
        @Volatile
        private var INSTANCE: TestRepository? = null

        /**
         * The argument is used only by the first call that creates the instance; later calls
         * return that instance and ignore netWork.
         */
        fun getInstance(netWork: TestNetwork): TestRepository {
            return INSTANCE ?: synchronized(this) {
                // Rechecked inside the lock so threads racing past the unlocked null check build
                // only one repository.
                INSTANCE ?: TestRepository(netWork).also {
                    INSTANCE = it
                }
            }
        }
    }
}
