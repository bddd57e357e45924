/*
 * Supplies the ApiService by reading RetrofitManager.updateService on every invocation.
 */
package com.prinevia.popularscience

import com.garvabex.parents.net.RetrofitManager
import com.garvabex.parents.net.api.ApiService

object ApiServiceProvider : () -> ApiService {
    override fun invoke(): ApiService = RetrofitManager.updateService
}
