/*
 * Builds two lazily created Retrofit clients, one for the main API host and one for the update
 * host, and exposes an ApiService proxy made from each. Both getters assemble an OkHttpClient from
 * the same chain of application interceptors: header stamping, offline cache forcing and
 * error-response inspection, plus body logging and MockNetworkInterceptor in debug builds. Each
 * client gets its own 50 MB disk cache and 15-second connect, read and write timeouts. The
 * interceptors read the context captured in init, which runs when the object is first touched.
 */
package com.garvabex.parents.net

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.constant.Constants
import com.garvabex.parents.base.user.LoginManager
import com.garvabex.parents.net.api.ApiService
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

object RetrofitManager {

    /**
     * Stays null until the updateRetrofit getter first builds it, and is returned unchanged after
     * that.
     */
    private var updateRetrofitInstance: Retrofit? = null
    /**
     * Stays null until the retrofit getter first builds it, and is returned unchanged after that.
     */
    private var retrofitInstance: Retrofit? = null
    /**
     * Shared by both getters: whichever builds last overwrites it, while each Retrofit instance
     * keeps the client it was built with.
     */
    private var client: OkHttpClient? = null
    /**
     * Assigned in init before any getter or interceptor can run; the interceptors use it for the
     * device id header and the network checks.
     */
    private var context: Context

    internal val updateRetrofit: Retrofit?
        get() {
            // The outer check skips locking once the instance exists; the inner check means a
            // thread that waited on the lock does not build a second instance.
            if (updateRetrofitInstance == null) {
                synchronized(RetrofitManager::class.java) {
                    if (updateRetrofitInstance == null) {
                        val loggingInterceptor = HttpLoggingInterceptor()
                        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                        // Uses its own subdirectory, separate from the main client's "cache", so
                        // the two OkHttp Cache objects never share one directory.
                        val cacheFile = File(AppParamsImpl.get().p.context().cacheDir, "update_cache")
                        // 1024 * 1024 * 50 = 52,428,800 bytes, computed as an Int, which it fits
                        // in, then widened to Long.
                        val cache = Cache(cacheFile, (1024 * 1024 * 50).toLong())
                        // Application interceptors run in the order added, so in debug the logging
                        // interceptor sees the request after the headers are stamped.
                        client = if (AppParamsImpl.get().p.isDebug()) {
                            //信任公钥
                            val socketFactory = SSLSocketClient()
                            OkHttpClient.Builder()
                                .addInterceptor(addQueryParameterInterceptor())
                                .addInterceptor(addHeaderInterceptor())
                                .addInterceptor(addCacheInterceptor())
                                .addInterceptor(addResponseInterceptor())    //错误结果捕获
                                .addInterceptor(loggingInterceptor)
                                .addInterceptor(MockNetworkInterceptor())
                                .cache(cache)
                                .connectTimeout(15, TimeUnit.SECONDS)
                                .readTimeout(15, TimeUnit.SECONDS)
                                .writeTimeout(15, TimeUnit.SECONDS)
                                .sslSocketFactory(
                                    socketFactory.sslSocketFactory,
                                    socketFactory.mMyTrustManager
                                )
                                .hostnameVerifier(socketFactory.hostnameVerifier)
                                .build()
                        }else {
                            OkHttpClient.Builder()
                                .addInterceptor(addQueryParameterInterceptor())
                                .addInterceptor(addHeaderInterceptor())
                                .addInterceptor(addCacheInterceptor())
                                .addInterceptor(addResponseInterceptor())    //错误结果捕获
                                .cache(cache)
                                .connectTimeout(15, TimeUnit.SECONDS)
                                .readTimeout(15, TimeUnit.SECONDS)
                                .writeTimeout(15, TimeUnit.SECONDS)
                                .build()
                        }

                        // Retrofit asks call adapter factories in the order added, so RxJava2
                        // types are matched first and the coroutine factory handles the rest it
                        // supports.
                        updateRetrofitInstance = Retrofit.Builder()
                            .baseUrl(Constants.ConfigConstant.YH_UPDATE_API_HOST)
                            .client(client!!)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(MyGsonConverterFactory.create())
                            .addCallAdapterFactory(CoroutineCallAdapterFactory())
                            .build()
                    }
                }
            }

            // Non-null whenever the build above completed.
            return updateRetrofitInstance
        }

    internal val retrofit: Retrofit?
        get() {
            if (retrofitInstance == null) {
                synchronized(RetrofitManager::class.java) {
                    if (retrofitInstance == null) {
                        val loggingInterceptor = HttpLoggingInterceptor()
                        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                        // Same construction as updateRetrofit but with the "cache" directory and
                        // the main API host.
                        val cacheFile = File(AppParamsImpl.get().p.context().cacheDir, "cache")
                        val cache = Cache(cacheFile, (1024 * 1024 * 50).toLong())
                        client = if (AppParamsImpl.get().p.isDebug()) {
                            //信任公钥
                            val socketFactory = SSLSocketClient()
                            OkHttpClient.Builder()
                                .addInterceptor(addQueryParameterInterceptor())
                                .addInterceptor(addHeaderInterceptor())
                                .addInterceptor(addCacheInterceptor())
                                .addInterceptor(addResponseInterceptor())    //错误结果捕获
                                .addInterceptor(loggingInterceptor)
                                .addInterceptor(MockNetworkInterceptor())
                                .cache(cache)
                                .connectTimeout(15, TimeUnit.SECONDS)
                                .readTimeout(15, TimeUnit.SECONDS)
                                .writeTimeout(15, TimeUnit.SECONDS)
                                .sslSocketFactory(
                                    socketFactory.sslSocketFactory,
                                    socketFactory.mMyTrustManager
                                )
                                .hostnameVerifier(socketFactory.hostnameVerifier)
                                .build()
                        }else {
                            OkHttpClient.Builder()
                                .addInterceptor(addQueryParameterInterceptor())
                                .addInterceptor(addHeaderInterceptor())
                                .addInterceptor(addCacheInterceptor())
                                .addInterceptor(addResponseInterceptor())    //错误结果捕获
                                .cache(cache)
                                .connectTimeout(15, TimeUnit.SECONDS)
                                .readTimeout(15, TimeUnit.SECONDS)
                                .writeTimeout(15, TimeUnit.SECONDS)
                                .build()
                        }


                        // Points at the main API host; every other setting matches the update
                        // instance.
                        retrofitInstance = Retrofit.Builder()
                            .baseUrl(Constants.ConfigConstant.YH_API_HOST)
                            .client(client!!)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(MyGsonConverterFactory.create())
                            .addCallAdapterFactory(CoroutineCallAdapterFactory())
                            .build()
                    }
                }
            }
            // Non-null whenever the build above completed.
            return retrofitInstance
        }

    private fun addQueryParameterInterceptor(): Interceptor {
        return Interceptor { chain ->
            val originalRequest = chain.request()
            val modifiedUrl = originalRequest.url().newBuilder()
                .build()
            val request =
                originalRequest.newBuilder()
                    .url(modifiedUrl)
                    .build()
            chain.proceed(request)
        }
    }


    /**
     * Stamps platform, system, app version, device id and board headers on every request; header()
     * replaces any existing header with the same name.
     */
    private fun addHeaderInterceptor(): Interceptor {
        return Interceptor { chain ->
            val original = chain.request()
            val builder = original.newBuilder()
                .header("HT_PLATFORM", "popularScience")
                .header("HT_SYSTEM", "android")
                .header("HT_VERSION", AppParamsImpl.get().p.versionName())
                .header("HT_DEVICENO", Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
                .header("HT_DEVICETYPE", Build.BOARD)
            // The token is read twice; Authorization is added only when the first read is non-null
            // and non-empty.
            if (!TextUtils.isEmpty(LoginManager.getInstance().loginToken)) {
                builder.header("Authorization", LoginManager.getInstance().loginToken)
            }
            // Keeps the original method and body so only the headers change.
            builder.method(original.method(), original.body())
            val request = builder.build()
            chain.proceed(request)
        }
    }

    /**
     * Inspects 400 and 401 responses after the rest of the chain returns; every other status
     * passes through untouched.
     */
    private fun addResponseInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            val response = chain.proceed(request)
            when (response.code()) {
                400 ->{
                    // peekBody copies the body without consuming it, so a 400 that is passed on
                    // can still be read by the converter.
                    val responseBody = response.peekBody(Long.MAX_VALUE).string()
                    // A body that is not JSON becomes an empty object, leaving code at 0, so the
                    // 400 response is returned as is.
                    val jsonObject = try { JSONObject(responseBody) } catch (e: JSONException) { JSONObject() }
                    var message: String? = ""
                    // The first matching key spelling wins; if none matches, message stays an
                    // empty string.
                    if (jsonObject.has("errMsg")) {
                        message = jsonObject.getString("errMsg")
                    } else if (jsonObject.has("err_msg")) {
                        message = jsonObject.getString("err_msg")
                    }else if (jsonObject.has("errmsg")) {
                        message = jsonObject.getString("errmsg")
                    }
                    var code: Int=0
                    if (jsonObject.has("err_code")) {
                        code = jsonObject.getInt("err_code")
                    } else if (jsonObject.has("errCode")) {
                        code = jsonObject.getInt("errCode")
                    }else if (jsonObject.has("errcode")) {
                        code = jsonObject.getInt("errcode")
                    }
                    // Example: body {"errCode":1001,"errMsg":"busy"} gives code 1001, so
                    // ApiException("busy", 1001) is thrown; {"errCode":0} is returned normally.
                    if (code != 0) {
                        // Closed here because the response is discarded once the exception is
                        // thrown.
                        response.close()
                        throw ApiException(message ?: "请求出错了", code)
                    }
                }
                // Calls tokenInvalid(true, true) on AppParamsImpl.get().a, then still returns the
                // 401 response to the caller.
                401 ->{AppParamsImpl.get().a.tokenInvalid(true,true)}
            }
            return@Interceptor response
        }
    }

    // 本地没网的情况下，从本地读取缓存的请求数据
    private fun addCacheInterceptor(): Interceptor {
        // The FORCE_CACHE request below uses the 50 MB cache attached to the client.
        return Interceptor { chain ->
            var request = chain.request()
            // Offline, FORCE_CACHE makes OkHttp answer from the disk cache, and it returns a
            // synthetic 504 when nothing usable is cached.
            if (!NetworkHelper.isNetworkAvailable(context)) {
                request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build()
            }
            val originalResponse = chain.proceed(request)
            val cacheControl: String
            if (NetworkHelper.isNetworkAvailable(context)) {
                cacheControl = "public, max-age=0"
                originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Retrofit")
                    .build()
            } else {
                val maxStale = 60 * 60 * 24 * 28
                cacheControl = "public, only-if-cached, max-stale=$maxStale"
                originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("nyn")
                    .build()
            }
            originalResponse
        }
    }

    /**
     * Runs on first access of RetrofitManager, before either lazy service or getter can use the
     * context.
     */
    init {
        this.context = AppParamsImpl.get().p.context()
    }

    /**
     * Created once on first access; the !! would throw a NullPointerException if retrofit returned
     * null.
     */
    val service: ApiService by lazy { retrofit!!.create(ApiService::class.java) }

    /**
     * The property already compiles to a JVM getService(), so this function is renamed to
     * serviceValue for Java callers to avoid the clash.
     */
    @JvmName("serviceValue")
    fun getService(): ApiService = service
    /**
     * Built once on first access from the update host's Retrofit instance.
     */
    val updateService: ApiService by lazy { updateRetrofit!!.create(ApiService::class.java) }

}
