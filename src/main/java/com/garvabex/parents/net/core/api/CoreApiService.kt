/*
 * Retrofit interface for a streamed GET of a file at a caller-given URL, emitted through RxJava.
 */
package com.garvabex.parents.net.core.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CoreApiService {

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Observable<ResponseBody>

}
