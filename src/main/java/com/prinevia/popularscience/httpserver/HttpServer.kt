/*
 * Runs a localhost HTTP server that takes one uploaded file per request and copies it into app
 * storage. It uploads the copy to OSS, falls back to Qiniu when OSS fails, then sends the
 * resulting URL with course details to the backend as a homework record. serve answers "ok" at
 * once while the uploads and the backend call finish later in callbacks, which also delete the
 * temporary copy. A single lazily built instance is started and stopped through startServer and
 * stopServer.
 */
package com.prinevia.popularscience.httpserver

import android.util.Log
import com.google.gson.Gson
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.net.RetrofitManager
import com.garvabex.parents.net.bean.request.HomeworksRequest
import com.garvabex.parents.net.bean.response.ChapterInfo
import com.garvabex.parents.net.bean.response.HomeworksResponse
import com.garvabex.parents.pattern.RxTransform
import com.garvabex.parents.rx.DataTransformUtil.transformData
import com.prinevia.popularscience.CustomApplication
import com.prinevia.popularscience.utils.FileUtil
import com.prinevia.popularscience.utils.OSSClientManager
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import fi.iki.elonen.NanoHTTPD
import io.reactivex.functions.Consumer
import org.json.JSONObject
import java.io.File

/**
 * Binding to "localhost" means only clients on the same device can reach the port.
 */
class HttpServer private constructor(port: Int) : NanoHTTPD("localhost", port) {

    companion object {

        var TAG = "httpServer==="
        val DEFAULT_PORT = 9124
        /**
         * 获得实例
         */
        val instance: HttpServer by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpServer(DEFAULT_PORT)
        }
    }




    /**
     * NanoHTTPD calls this once per request on its own worker thread.
     */
    override fun serve(session: IHTTPSession?): Response {

        Log.d(TAG,"接受到连接")
        val files = HashMap<String, String>()
        // parseBody writes each uploaded part to a temp file and maps the form field name to that
        // file's path. NanoHTTPD removes those temp files after the request ends, which is why the
        // upload works on a copy.
        session?.parseBody(files)
        // With no "file" part, or a null session that leaves the map empty, the reply is 400 "no
        // file" and nothing is uploaded.
        val uploadFilePath = files["file"] ?: return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, "no file")
        val file = File(uploadFilePath)
        // courseInfo is a JSON string. Without it the file may still reach OSS, but no homework
        // record is saved.
        val courseInfo = session?.parms?.get("courseInfo")
        // For example, a temp upload named "NanoHTTPD-123" is copied to
        // filesDir/"tmp_NanoHTTPD-123".
        val tmpFile = File(CustomApplication.context.filesDir, "tmp_${file.name}")
        // If the copy fails, nothing is uploaded, yet the client still receives "ok".
        if (FileUtil.copyFile(file, tmpFile)) {

            OSSClientManager.getInstance(CustomApplication.context)
                    .beginUpload("sb2/${ tmpFile.name}", tmpFile.path, "sb2-example",
                            object : OSSClientManager.OSSUploadListener {
                                override fun onOSSUploadFail() {
                                    Log.d(TAG, "onOSSUploadFail")
                                    // The Qiniu fallback runs only when there is courseInfo to
                                    // save against, otherwise the copy is simply discarded.
                                    if (courseInfo != null){
                                        qiniuUpload(tmpFile, courseInfo)
                                    }else {
                                        tmpFile.delete()
                                    }


                                }

                                override fun onOSSUploadSucc(uploadOssUrl: String?) {
                                    Log.d(TAG, "onOSSUploadSucc$uploadOssUrl")
                                    tmpFile.delete()
                                    // A null URL means no homework is saved, even though the
                                    // upload succeeded.
                                    if (uploadOssUrl != null && courseInfo != null) {
                                        saveFileToServer(uploadOssUrl, courseInfo)
                                    }

                                }
                            })
        }
        // the IDE page (a file: URL) reads this answer across origins
        return NanoHTTPD.newFixedLengthResponse("ok").apply { addHeader("Access-Control-Allow-Origin", "*") }
    }


    /**
     * 七牛上传
     */
    private fun qiniuUpload(file: File, courseInfo : String) {
        val mApiService by lazy { RetrofitManager.getService() }
        // The upload token must be fetched from the backend before Qiniu accepts the file; the
        // unwrapped result is cast to a map holding "uptoken".
        val response = mApiService.uptoken().transformData().compose(RxTransform.executor2main())
        response.subscribe(Consumer { dataOp ->
            Log.d(TAG, "uptoken success")
            val map = dataOp.get() as Map<String, String>
            val token = map["uptoken"]
            // 七牛上传
            val configuration = Configuration.Builder()
                    .connectTimeout(90)
                    .useHttps(true)
                    .responseTimeout(90)
                    .zone(FixedZone.zone0)
                    .build()
            val uploadManager = UploadManager(configuration)
            uploadManager.put(file, "sb2/${file.name}", token, object : UpCompletionHandler {
                override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                    Log.i(TAG, "Upload Success key $key")
                    Log.i(TAG, "Upload Success info $info")
                    Log.i(TAG, "Upload Success response  $response")
                    if (info != null) {
                        if (info.isOK) {
                            Log.i("qiniu", "Upload Success " + key)
                            if (key != null) {
                                saveFileToServer("https://sb2.cdn.example/${key}", courseInfo)
                            }
                        } else {
                            Log.i("qiniu", "Upload Fail")
                        }
                    }
                    // The copy is deleted on success, on failure and when info is null.
                    file.delete()
                }
            }, UploadOptions(null, null, false, null, null))
        },
                Consumer { throwable ->
                    Log.d(TAG, "uptoken failed:${throwable.localizedMessage}")
                     // The copy is also removed when the token request fails, since no upload will
                     // follow.
                     file.delete()
                })
    }


    /**
     * 通知服务器保存上传的作业
     */
   internal fun saveFileToServer(uploadedUrl: String, courseInfo : String) {
        // getJSONObject, getInt and getString throw JSONException when a key is missing or
        // mistyped, and then no request is sent.
        val sourceInfoJson = JSONObject(courseInfo)
        val chapterInfo = Gson().fromJson(sourceInfoJson.getJSONObject("chapterInfo").toString(), ChapterInfo::class.java)

        val mHomeworksRequest = if (chapterInfo != null) {
            HomeworksRequest(userId = UserManager.instance.userId,
                    url = uploadedUrl,
                    courseId = sourceInfoJson.getInt("courseId"),
                    unitId = sourceInfoJson.getInt("unitId"),
                    projectId = chapterInfo.itemId,
                    keyboardType = chapterInfo.info.keyboardType,
                    classId = sourceInfoJson.getInt("classId"),
                    type = chapterInfo.info.type,
                    unitSequence = sourceInfoJson.getInt("unitSequence"),
                    courseLevel = sourceInfoJson.getInt("courseLevel"),
                    courseName = sourceInfoJson.getString("courseName"),
                    unitName = sourceInfoJson.getString("unitName"),
                    projectName = chapterInfo.info.name, language = chapterInfo.info.language, subjectId = sourceInfoJson.getInt("subjectId"), projectVideoRecord = chapterInfo.info.videoRecord)
        } else null
        // The homework record is posted only when chapterInfo parsed, and the result is just
        // logged.
        mHomeworksRequest?.let {
            val mApiService by lazy { RetrofitManager.getService() }
            val response = mApiService.homeworks(request = it).transformData<HomeworksResponse>().compose(RxTransform.executor2main())
            response.subscribe(Consumer { dataOp ->
                Log.d(TAG, "homeworks success:${dataOp.get()}")

            },
                    Consumer { throwable ->
                        Log.d(TAG, "homeworks failed:${throwable.localizedMessage}")
                    })
        }

    }
    /**
     * 开启服务
     */
    fun startServer() {
        // Checking instance rather than this is equivalent, because the private constructor allows
        // only one object.
        if (!instance.isAlive) {

            try {
                // start can throw, for example when port 9124 is taken; the error is only logged
                // and the server stays stopped.
                instance.start()
                Log.d(TAG, "服务开启")
            } catch (e: Exception) {
                Log.d(TAG, "服务开启失败" + e.toString())
            }

        }
    }

    fun isStarted(): Boolean {
        return instance.isAlive
    }

    /**
     * 关闭服务
     */
    fun stopServer() {
        // Stopping an already stopped server does nothing.
        if (instance.isAlive) {
            Log.d(TAG, "服务关闭")
            instance.stop()
        }
    }

}
