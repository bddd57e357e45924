/*
 * One static map, shared by every instance, holds a body, status and delay for each path.
 * intercept answers a matching request itself, sleeping first on the calling thread, with a JSON
 * content type, and passes any other request on through chain.proceed.
 */
package com.garvabex.parents.net

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

/** Debug builds: answers a registered path with its mock body instead of the server. */
class MockNetworkInterceptor : Interceptor {

    private class Mock(val body: String, val code: Int, val delay: Long)

    companion object {
        private val mocks = HashMap<String, Mock>()

        @JvmStatic
        fun mock(path: String, body: String, code: Int, delay: Long) {
            // A second mock for the same path replaces the first.
            synchronized(mocks) { mocks[path] = Mock(body, code, delay) }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Matches the exact encoded path without the query: a mock for /a/b answers /a/b?x=1.
        val mock = synchronized(mocks) { mocks[request.url().encodedPath()] } ?: return chain.proceed(request)
        if (mock.delay > 0) Thread.sleep(mock.delay)
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(mock.code)
            .message("mock")
            .body(ResponseBody.create(MediaType.get("application/json; charset=utf-8"), mock.body))
            .build()
    }
}
