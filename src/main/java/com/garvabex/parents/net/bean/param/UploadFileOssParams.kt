/*
 * Groups five upload strings; unlike the other parameter classes here, not Serializable.
 */
package com.garvabex.parents.net.bean.param

data class UploadFileOssParams(
     val host: String,
     val oSSAccessKeyId: String,
     val key: String,
     val policy: String,
     val signature: String
)
