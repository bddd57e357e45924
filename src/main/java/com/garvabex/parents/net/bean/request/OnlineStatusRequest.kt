/*
 * Request body that bundles user ids with MyStatusInfo entries; only business is read-only.
 */
package com.garvabex.parents.net.bean.request

data class OnlineStatusRequest(
    val business: String?,
    var users: Array<String>?,
    var myStatusInfos: Array<MyStatusInfo>,
    var user: String
)
