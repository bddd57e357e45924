/*
 * Uploads a local file to a bucket through one shared OSS client. It reports either the object's
 * URL, built from the endpoint and the object key, or a failure with no detail. getInstance keeps
 * the first instance it makes, so context arguments on later calls are ignored. The client is
 * given only the application context.
 */
package com.prinevia.popularscience.utils

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

/**
 * Uploads homework files to object storage (Aliyun OSS). The endpoint is a setting: the system
 * property "school.server", by default the replacement server on this machine.
 */
class OSSClientManager private constructor(context: Context) {

    interface OSSUploadListener {
        fun onOSSUploadFail()
        fun onOSSUploadSucc(uploadOssUrl: String?)
    }

    /**
     * Trailing slashes are cut so the success URL has exactly one slash before the key. For
     * example, an endpoint ending in "/" with the key "a/b.png" gives the endpoint followed by
     * "/a/b.png".
     */
    private val endpoint = System.getProperty("school.server", "http://localhost:8090/").trimEnd('/')
    private val client = OSSClient(context.applicationContext, endpoint, OSSPlainTextAKSKCredentialProvider("app", "app"),
        ClientConfiguration().apply { isHttpDnsEnable = false })

    companion object {
        private var manager: OSSClientManager? = null

        @Synchronized
        fun getInstance(context: Context): OSSClientManager = manager ?: OSSClientManager(context).also { manager = it }
    }

    fun beginUpload(objectKey: String, localPath: String, bucket: String, listener: OSSUploadListener) {
        client.asyncPutObject(PutObjectRequest(bucket, objectKey, localPath),
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                // The reported URL is built here from endpoint and key, not read from the result.
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) =
                    listener.onOSSUploadSucc("$endpoint/$objectKey")

                override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) =
                    listener.onOSSUploadFail()
            })
    }
}
