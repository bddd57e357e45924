/*
 * Maps any Throwable into a message and code pair, choosing the branch by the exception's runtime
 * type. Network and parse failures get localized strings from the app context, HTTP and API
 * exceptions keep their own message and code, and unmatched types fall back to UNKNOWN_ERROR.
 */
package com.garvabex.parents.net.exception

import android.accounts.NetworkErrorException
import com.example.netkit.R
import com.google.gson.JsonParseException
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.LogUtils
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.NoSuchElementException

object ExceptionCheckUtil {

    fun exceptionCheck(e: Throwable): Pair<String, Int> {
        val context = AppParamsImpl.get().p.context()
        var msg = ""
        // Kept by the parse and illegal-argument branches, which only set msg, so a JSONException
        // returns SERVER_ERROR (1003).
        var errCode = ErrorStatus.SERVER_ERROR
        when (e) {
            is HttpException -> {
                msg = e.message ?: ""
                // The HTTP status itself, for example 404, becomes the code.
                errCode = e.code()
            }

            is SocketTimeoutException, is ConnectException, is UnknownHostException, is NetworkErrorException -> {
                errCode = ErrorStatus.NETWORK_ERROR
                msg = context.getString(R.string.error_net_exception)
                LogUtils.e("TAG", "网络连接异常: ${e.message}")
            }
            is JsonParseException, is JSONException, is ParseException -> {
                msg = context.getString(R.string.error_data_pause_exception)
                LogUtils.e("TAG", "数据解析异常: ${e.message}")
            }
            is IllegalArgumentException -> {
                msg = context.getString(R.string.error_params_exception)
            }
            is NoSuchElementException -> {
                msg = e.message ?: ""
                errCode = ErrorStatus.NETWORK_DATA_FORMAT_ERROR
            }

            is ApiException -> {
                // Side effect: may show a toast before the pair is returned.
                e.dealFailException()

                msg = e.message ?: ""
                errCode = e.errCode
            }
            else -> {
                // String concatenation turns a null message into the text "null".
                msg = e.message + ""
                errCode = ErrorStatus.UNKNOWN_ERROR
            }
        }
        return Pair(msg, errCode)
    }
}
