/*
 * Tests the app's Retrofit clients against a stub school server that TestEnv starts before each
 * test and stops after it. Requests pass through DataTransformUtil.transformData, which unwraps
 * the data of a response. Failures pass through SubscribeObserver.toSubscriber2, which hands a
 * message and a code to a callback, and failureOf turns that callback into a return value by
 * waiting for it. The last test does not use the stub. It answers with its own JDK HttpServer to
 * check how a plain 400 response comes through the client.
 */
package com.garvabex.parents.net

import com.garvabex.parents.base.user.LoginManager
import com.garvabex.parents.base.user.UserInfoBean
import com.garvabex.parents.net.bean.request.LoginRequest
import com.garvabex.parents.net.exception.ErrorStatus
import com.garvabex.parents.net.gson.MyGsonConverterFactory
import com.garvabex.parents.rx.DataTransformUtil
import com.garvabex.parents.rx.SubscribeObserver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prinevia.popularscience.testing.TestEnv
import com.prinevia.stubserver.SchoolServer
import io.reactivex.Observable
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.net.InetSocketAddress
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    /**
     * Kept so a test can check returned tokens against the server's own token table.
     */
    private lateinit var server: SchoolServer

    @Before
    fun setUp() {
        TestEnv.device()
        server = TestEnv.startServer()
    }

    @After
    fun tearDown() = TestEnv.stopServer()

    /**
     * Subscribes with an empty success callback and records the message and code of the first
     * failure. It then waits until one is recorded. If await returns while failure is still null,
     * the `!!` throws instead of returning.
     */
    private fun <T> failureOf(observable: Observable<T>): Pair<String, Int> {
        var failure: Pair<String, Int>? = null
        SubscribeObserver.toSubscriber2(observable, {}) { msg, code -> failure = Pair(msg, code) }
        TestEnv.await { failure != null }
        return failure!!
    }

    /**
     * Only the password varies: the account "20230001" and the type 1 are fixed. The observable
     * comes back unsubscribed, so each caller decides how to run it.
     */
    private fun login(password: String) =
        DataTransformUtil.transformData(RetrofitManager.updateService.getLogin(LoginRequest("20230001", password, 1)))

    @Test
    fun requestUnwrapsTheDataAndTheLoginTokenGoesOutInTheAuthorizationHeader() {
        // blockingFirst subscribes and waits for the first item, and get() then reads the value
        // that transformData unwrapped.
        val user = login("abc123").blockingFirst().get()
        assertEquals("小明", user.name)
        // The server's tokens table maps the token it handed out to the user id, so the two must
        // agree.
        assertEquals(server.tokens[user.token], user.id)

        // the per-call header is replaced by the saved login token
        LoginManager.getInstance().saveLoginToken(user.token)
        // "stale" is passed as the per-call token, yet the request must still succeed with student
        // 1001 of class 7. This relies on the saved token being the one that is sent.
        val student = DataTransformUtil.transformData(RetrofitManager.updateService.getPersonalcenter("stale")).blockingFirst().get()
        assertEquals(1001, student.id)
        assertEquals(7, student.classId)
    }

    @Test
    fun failuresReachTheCallerAsMessageAndCode() {
        // An empty saved token means the request below lacks the valid token that the first test
        // saves, so the server rejects "unknown" as expired.
        LoginManager.getInstance().saveLoginToken("")
        // A business error keeps the server's own message and code: here the wrong password gives
        // 10004.
        assertEquals(Pair("账号或密码错误", 10004), failureOf(login("wrong")))
        assertEquals(SchoolServer.TOKEN_EXPIRED, failureOf(RetrofitManager.updateService.getPersonalcenter("unknown").let {
            DataTransformUtil.transformData(it)
        }).second)

        // an empty data
        val empty = Gson().fromJson<BaseResponse<UserInfoBean>>("{\"errCode\":0,\"errMsg\":\"ok\",\"data\":null}",
            object : TypeToken<BaseResponse<UserInfoBean>>() {}.type)
        // errCode 0 with data null passes transformData, but calling get() in the map then fails.
        // That failure must be reported as NETWORK_DATA_FORMAT_ERROR.
        assertEquals(ErrorStatus.NETWORK_DATA_FORMAT_ERROR,
            failureOf(DataTransformUtil.transformData(Observable.just(empty)).map { it.get() }).second)

        // a malformed body, read by the clients' converter
        val converter = MyGsonConverterFactory.create().responseBodyConverter(
            object : TypeToken<BaseResponse<UserInfoBean>>() {}.type, arrayOf(), RetrofitManager.updateRetrofit!!)!!
        // fromCallable runs the conversion only on subscribe, so an exception from the converter
        // becomes the observable's error and reaches failureOf.
        val malformed = Observable.fromCallable {
            converter.convert(ResponseBody.create(MediaType.get("application/json"), "<html>oops</html>"))!!
        }
        // An HTML body that the Gson converter cannot parse is reported with the fixed parse
        // message and SERVER_ERROR.
        assertEquals(Pair("数据解析异常", ErrorStatus.SERVER_ERROR), failureOf(malformed))

        // an unreachable server
        TestEnv.stopServer()
        // With the stub stopped the connection itself fails, and the failure maps to NETWORK_ERROR
        // with the retry message.
        assertEquals(Pair("网络连接异常，请检查网络后重试", ErrorStatus.NETWORK_ERROR), failureOf(login("abc123")))
    }

    @Test
    fun aBadRequestWithoutAnErrorCodeReachesTheCallerWithItsBody() {
        // Port 0 lets the system pick a free port, which is read back through answers.address. A
        // backlog of 0 means the system default.
        val answers = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        answers.createContext("/") { ex ->
            val body = (if (ex.requestURI.path == "/json") "{\"errMsg\":\"参数错误\"}" else "Bad Request").toByteArray()
            ex.sendResponseHeaders(400, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        answers.start()
        try {
            for ((path, body) in listOf("json" to "{\"errMsg\":\"参数错误\"}", "text" to "Bad Request")) {
                val request = Request.Builder().url("http://localhost:${answers.address.port}/$path").build()
                // The call is made straight through the client's call factory. The status and the
                // body must arrive unchanged for both kinds of body rather than being replaced or
                // thrown.
                RetrofitManager.retrofit!!.callFactory().newCall(request).execute().use {
                    assertEquals(400, it.code())
                    assertEquals(body, it.body()!!.string())
                }
            }
        } finally {
            // This runs in finally, so the port is released even when an assertion fails. stop(0)
            // does not wait for open exchanges.
            answers.stop(0)
        }
    }
}
