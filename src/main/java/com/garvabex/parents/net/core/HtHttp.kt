/*
 * Builds a single shared OkHttp client and Retrofit instance the first time `retrofit` is read,
 * and exposes a `CoreApiService` created from it, along with a factory for `FileDownloadRequest`s.
 * Every call passes the interceptors in the order they are added. The header step stamps platform,
 * version, device and login-token headers. The cache step forces cached answers when offline. The
 * response step turns 400 bodies carrying an error code into `ApiException` and reports 401s to
 * the app. Debug builds also log full bodies, add `MockNetworkInterceptor` and use
 * `SSLSocketClient`'s socket factory, trust manager and hostname verifier. Retrofit parses bodies
 * with `MyGsonConverterFactory` and accepts both RxJava2 and coroutine return types.
 */
package com.garvabex.parents.net.core

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.constant.Constants
import com.garvabex.parents.base.user.LoginManager
import com.garvabex.parents.net.MockNetworkInterceptor
import com.garvabex.parents.net.NetworkHelper
import com.garvabex.parents.net.SSLSocketClient
import com.garvabex.parents.net.core.api.CoreApiService
import com.garvabex.parents.net.core.request.FileDownloadRequest
import com.garvabex.parents.net.exception.ApiException
import com.garvabex.parents.net.gson.MyGsonConverterFactory
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object HtHttp {

    /**
     * Read once when the object is initialised; the header and cache interceptors use it for
     * ANDROID_ID and network checks.
     */
    private var context: Context = AppParamsImpl.get().p.context()
    /**
     * Stays null until the first read of `retrofit`, which assigns it and `client` together.
     */
    private var retrofitInstance: Retrofit? = null
    private var client: OkHttpClient? = null

    /**
     * Created on first access; the `!!` relies on the getter having built the instance, so any
     * failure during that build surfaces here.
     */
    val coreService: CoreApiService by lazy {
        retrofit!!.create(CoreApiService::class.java)
    }

    /**
     * The outer null check skips locking once built; the inner check stops a thread that waited on
     * the lock from building a second client.
     */
    internal val retrofit: Retrofit?
        get() {
            // 双重锁检测
            if (retrofitInstance == null) {
                synchronized(HtHttp::class.java) {
                    if (retrofitInstance == null) {
                        val loggingInterceptor = HttpLoggingInterceptor()
                        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                        //缓存设置
                        val httpCacheDirectory = File(AppParamsImpl.get().p.context().cacheDir, "cache")
                        // 50 * 1024 * 1024 = 52,428,800 bytes, stored in a "cache" folder under
                        // the app cache directory.
                        val cacheSize = 50 * 1024 * 1024
                        val cache = Cache(httpCacheDirectory, cacheSize.toLong())

                        if (AppParamsImpl.get().p.isDebug()) {
                            //https
                            val mSSLSocketClient = SSLSocketClient()

                            // Application interceptors see the request in the order added and the
                            // response in reverse. The response step therefore sees what logging
                            // and the mock return before the cache and header steps do, and
                            // whatever `MockNetworkInterceptor` returns flows back through all of
                            // them.
                            client = OkHttpClient.Builder()
                                .addInterceptor(addQueryParameterInterceptor()) //参数添加
                                .addInterceptor(addHeaderInterceptor()) // token过滤
                                .addInterceptor(addCacheInterceptor())
                                .addInterceptor(addResponseInterceptor())
                                .addInterceptor(loggingInterceptor)
                                .addInterceptor(MockNetworkInterceptor())
                                .cache(cache)
                                .connectTimeout(60, TimeUnit.SECONDS)
                                .readTimeout(60, TimeUnit.SECONDS)
                                .writeTimeout(60, TimeUnit.SECONDS)
                                .sslSocketFactory(
                                    mSSLSocketClient.sslSocketFactory,
                                    mSSLSocketClient.mMyTrustManager
                                )
                                .hostnameVerifier(mSSLSocketClient.hostnameVerifier)
                                .build();
                        } else {
                            // Same chain and timeouts as the debug branch, minus logging, the mock
                            // interceptor and the custom SSL setup, so OkHttp's default TLS
                            // handling applies.
                            client = OkHttpClient.Builder()
                                .addInterceptor(addQueryParameterInterceptor()) //参数添加
                                .addInterceptor(addHeaderInterceptor()) // token过滤
                                .addInterceptor(addCacheInterceptor())
                                .addInterceptor(addResponseInterceptor())
                                .cache(cache)
                                .connectTimeout(60, TimeUnit.SECONDS)
                                .readTimeout(60, TimeUnit.SECONDS)
                                .writeTimeout(60, TimeUnit.SECONDS)
                                .build()
                        }

                        val retrofitBuilder = Retrofit.Builder().baseUrl(Constants.ConfigConstant.API_HOST)
                        // Call adapter factories are tried in the order added: RxJava2 types
                        // first, then coroutine `Deferred` types.
                        retrofitInstance = retrofitBuilder.client(client!!)
                            .addCallAdapterFactory(
                                RxJava2CallAdapterFactory.create()
                            )
                            .addConverterFactory(MyGsonConverterFactory.create())
                            .addCallAdapterFactory(CoroutineCallAdapterFactory())
                            .build()
                    }
                }
            }
            return retrofitInstance
        }


    /**
     * 添加查询参数
     *
     * @return
     */
    private fun addQueryParameterInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            val url = request.url()
                .newBuilder()
                .build()
            val builder = request.newBuilder().url(url)
            chain.proceed(builder.build())
        }
    }

    /**
     * 添加请求头
     *
     * @return
     */
    private fun addHeaderInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            // `header()` replaces any existing value with the same name rather than adding a
            // second one.
            val builder = request.newBuilder()
                .header("HT_PLATFORM", "parentApp")
                .header("HT_SYSTEM", "android")
                .header("HT_VERSION", AppParamsImpl.get().p.versionName())
                .header("HT_DEVICENO", Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
                .header("HT_DEVICETYPE", Build.BOARD)
            // header Authorization
            if (!TextUtils.isEmpty(LoginManager.getInstance().loginToken)) {
                // The token is sent as-is with no scheme prefix, and only when non-empty, so
                // logged-out calls carry no Authorization header.
                builder.header("Authorization", LoginManager.getInstance().loginToken)
            }
            builder.method(request.method(), request.body())
            chain.proceed(builder.build())
        }
    }

    /**
     * 处理响应错误码
     *
     * @return
     */
    private fun addResponseInterceptor(): Interceptor {
        return Interceptor { chain ->
            val response = chain.proceed(chain.request())
            val statusCode = response.code()
            if (statusCode==400){
                // `peekBody` copies the body without consuming it, so callers can still read the
                // 400 body when no exception is thrown.
                val body=response.peekBody(Long.MAX_VALUE)
                var errMsgStr=body?.string()
                //解析
                val responseJson = try { JSONObject(errMsgStr) } catch (e: JSONException) { JSONObject() }
                // Message keys are tried in order: errMsg, err_msg, errmsg; the first present
                // wins, and none present yields an empty string.
                val errmsg = if (responseJson.has("errMsg")) {
                    responseJson.getString("errMsg")
                } else if (responseJson.has("err_msg")) {
                    responseJson.getString("err_msg")
                } else if (responseJson.has("errmsg")) {
                    responseJson.getString("errmsg")
                } else {
                    ""
                }
                // Code keys are tried as err_code, errCode, errcode. For example,
                // {"errCode":1002,"errmsg":"bad"} gives code 1002 and message "bad", so an
                // `ApiException("bad", 1002)` is thrown.
                val errcode = if (responseJson.has("err_code")) {
                    responseJson.getInt("err_code")
                } else if (responseJson.has("errCode")) {
                    responseJson.getInt("errCode")
                } else if (responseJson.has("errcode")) {
                    responseJson.getInt("errcode")
                } else {
                    0
                }
                // A 400 whose code is missing or 0 is returned as an ordinary response.
                if (errcode!=0){
                    // Closed before throwing, because the caller never receives this response and
                    // could not close it.
                    response.close()
                    throw ApiException(errmsg?:"请求出错了",errcode)
                }
            }
            when(statusCode) {
                401 -> {
                    // The 401 is reported to the app layer, but the response is still returned to
                    // the caller.
                    AppParamsImpl.get().a.tokenInvalid(true, true)
                }
            }
            response
        }
    }

    /**
     * 当无网络时，读取缓存，有网络时读取最新的。
     */
    private fun addCacheInterceptor(): Interceptor {
        return Interceptor { chain ->
            var request = chain.request()
            // With `FORCE_CACHE`, OkHttp answers only from the cache and returns a 504 when
            // nothing is cached.
            if (!NetworkHelper.isNetworkAvailable(context)) {
                request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build()
            }
            val response = chain.proceed(request)
            // Connectivity is checked again after the call, so this branch can differ from the one
            // chosen before the request.
            if (NetworkHelper.isNetworkAvailable(context)) {
                val maxAge = 0
                // 有网络时, 不缓存, 最大保存时长为0
                response.newBuilder()
                    .header("Cache-Control", "public, max-age=$maxAge")
                    .removeHeader("Retrofit")
                    .build()
            } else {
                // 无网络时，设置超时为4周
                val maxStale = 60 * 60 * 24 * 28
                // The max-stale value is 60 * 60 * 24 * 28 = 2,419,200 seconds, or four weeks.
                response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
                    .removeHeader("nyn")
                    .build()
            }
            response
        }
    }


    /**
     * Wraps the URL in a new request object on each call; `HtHttp` keeps no reference to it.
     */
    fun download(url: String): FileDownloadRequest {
        return FileDownloadRequest(url)
    }


}
