package com.garvabex.parents.net.bean.response

/**
 * oss认证
 */
data class OssConfigs(
    val policy: String,
    val signature: String
)
