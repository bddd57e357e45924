/*
 * Serializable response bean carrying a version record: status, version string, file MD5, id,
 * remark and url.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * updateType falls back to "ForceUpgrade" whenever a caller builds the bean without supplying it.
 */
data class H5VersionBean(
    var appStatus: Int,
    var appVersion: String,
    var fileMd5: String,
    var id: Int,
    var remark: String,
    var url: String,
    var updateType: String = "ForceUpgrade"
) : Serializable {

}
