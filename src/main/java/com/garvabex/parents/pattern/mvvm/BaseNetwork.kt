/*
 * Gives subclasses one lazily created ApiService, fetched from RetrofitManager on first access.
 */
package com.garvabex.parents.pattern.mvvm

import com.garvabex.parents.net.RetrofitManager
import com.garvabex.parents.net.api.ApiService

/**
 * @description 使用了by lazy
 */
open class BaseNetwork {

    protected  val apiService: ApiService by lazy {
         RetrofitManager.getService()
    }

}
