/*
 * Sends analytics events to HTDataTrackKit, with the event's fields held as a JSON object under
 * the key context. Each track overload turns a CommInfo into JSON with Gson. The JSONObject
 * overload starts from a default CommInfo and lays the caller's keys over it.
 * packageDbServerParams builds a basic and data envelope, which is written to the log.
 * upLoadToDataCenter instead sends such an envelope Base64-encoded through Retrofit.
 * sensorsStatistic flattens fields by reflection through packageSensorParams for SensorsDataAPI.
 */
package com.garvabex.parents.statistic

import android.util.Base64
import com.google.gson.Gson
import com.garvabex.data_track.HTDataTrackKit
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.LogUtils
import com.garvabex.parents.base.constant.Constants
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.net.EventParamEnum
import com.garvabex.parents.net.api.ApiService
import com.garvabex.parents.net.bean.CommInfo
import com.garvabex.parents.statistic.statisticsbean.EventBasic
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.util.regex.Matcher
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class StatisticsUtil {
    companion object {

        fun track(
                event: EventParamEnum,
                params: CommInfo = CommInfo(),
                extraPublicParams: JSONObject = JSONObject()
        ) {

            // Gson writes params as JSON text and JSONObject parses it back, giving a mutable
            // object keyed by CommInfo's serialized field names.
            val paramsJso = JSONObject(Gson().toJson(params))
            // The envelope built here goes only into the log line below; trackEvent is given data
            // instead.
            val properties = packageDbServerParams(event.eventName, params = paramsJso)

            val data = JSONObject()
            data.put("context", paramsJso)
            data.let {
                // Keys from extraPublicParams are put into the same context object, so a key
                // present in both replaces the CommInfo value. With the empty default, nothing is
                // copied.
                for (p in extraPublicParams.keys()){
                    it.getJSONObject("context").put(p, extraPublicParams.get(p))
                }
            }
            HTDataTrackKit.getInstance().trackEvent(event.eventName, data)

            LogUtils.e("上传神策数据 事件名：${event}.eventName  properties: $properties  params:  $params")
        }
        /**
         * Follows the same steps as the EventParamEnum overload, but takes the event name directly
         * as a string.
         */
        fun track(
                event: String,
                params: CommInfo = CommInfo(),
                extraPublicParams: JSONObject = JSONObject()
        ) {

            val paramsJso = JSONObject(Gson().toJson(params))
            val properties = packageDbServerParams(event, params = paramsJso)

            val data = JSONObject()
            data.put("context", paramsJso)
            data.let {
                for (p in extraPublicParams.keys()){
                    it.getJSONObject("context").put(p, extraPublicParams.get(p))
                }
            }
            HTDataTrackKit.getInstance().trackEvent(event, data)

            LogUtils.e("上传神策数据 事件名：${event}.eventName  properties: $properties  params:  $params")
        }
        fun track(
                event: String,
                params: JSONObject,
                extraPublicParams: JSONObject = JSONObject()
        ) {

            // Starts from a default CommInfo's fields, then puts each key of params over them, so
            // the caller's value wins when a key clashes.
            val paramsJso = JSONObject(Gson().toJson(CommInfo()))
            params.run {
                for (d in params.keys()) {
                    paramsJso.put(d, params[d])
                }
            }
            val properties = packageDbServerParams(event, params = paramsJso)

            val data = JSONObject()
            data.put("context", paramsJso)
            // Only this overload also sets the tracker's user id from UserManager, and it does so
            // after the event has been sent.
            HTDataTrackKit.getInstance().trackEvent(event, data)

            //保存用户信息
            HTDataTrackKit.getInstance().setUserId(UserManager.getInstance().userId)
            LogUtils.e("上传神策数据 事件名：$event   properties:  $properties   params: $params")
        }


        private fun upLoadToDataCenter(properties: String) {
            LogUtils.e("statisticData_db start  $properties")
            val headers = Base64.encodeToString(properties.toByteArray(), Base64.DEFAULT)
            // With Base64.DEFAULT, Android breaks the encoded output into lines. The \s* branch
            // already covers tab, CR and LF, so replaceAll removes every whitespace run and leaves
            // one continuous Base64 string.
            val p: Pattern = Pattern.compile("\\s*|\t|\r|\n")
            val m: Matcher = p.matcher(headers)
            val headers2 = m.replaceAll("")
            // A new Retrofit instance and a new OkHttpClient are built on every call.
            val apiService = Retrofit.Builder()
                    .baseUrl(Constants.ConfigConstant.API_HOST)
                    .client(OkHttpClient.Builder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService::class.java)
            val statisticUrl = AppParamsImpl.get().p.statisticUrl()
            // enqueue runs the request asynchronously. Its outcome is only logged: nothing is
            // retried and nothing is returned to the caller.
            apiService.sendStatisticData(statisticUrl, headers2).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    LogUtils.e("statisticData_db_res 数据上传失败,错误内容")
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    call.cancel()
                    // Only status 200 is logged as a success; any other code, including other 2xx
                    // codes, leaves no log.
                    if (response.code() == 200) {
                        LogUtils.e("statisticData_db_res数据上传成功")
                    }
                }
            })
        }


        private fun sensorsStatistic(eventName: String, params: CommInfo) {
            var sensorJsON = JSONObject()
            packageSensorParams(params, sensorJsON)

            SensorsDataAPI.sharedInstance().track(eventName, sensorJsON)
        }

        /**
         * Walks the class and each superclass up to Any, reading every declared field by
         * reflection. Numbers, booleans, strings and chars are put under the field's name. Other
         * non-null values are recursed into, and their fields are merged into the same flat JSON,
         * so a nested field with the same name overwrites an earlier one. Null fields are skipped.
         */
        private fun packageSensorParams(params: Any, paramsJson: JSONObject) {
            try {
                var clazz: Class<*>? = params::class.java
                while (clazz != null && clazz != Any::class.java) {
                    var fields = clazz.declaredFields

                    for (field in fields) {
                        var key = field.name
                        field.isAccessible = true
                        var value = field.get(params)
                        value?.run {
                            if (this is Number || this is Boolean || this is String || this is Char) {
                                paramsJson.put(key, value)
                            } else {
                                packageSensorParams(value, paramsJson)
                            }
                        }
                    }
                    clazz = clazz.superclass
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("神策埋点数据参数解析失败---")
            }
        }

        /**
         * Returns an object with basic, the commonBean serialized by Gson, and data, which holds
         * params as context and the current time in milliseconds as event_time. commonBean
         * defaults to an EventBasic for the given event.
         */
        private fun packageDbServerParams(
                event: String, commonBean: EventBasic =
                EventBasic(event = event),
                params: JSONObject
        ): JSONObject {
            val result = JSONObject()
            val basic = JSONObject(Gson().toJson(commonBean))
            val data = JSONObject()
            data.put("context", params)
            data.put("event_time", System.currentTimeMillis())
            result.put("basic", basic)
            result.put("data", data)
            return result
        }
    }
}
