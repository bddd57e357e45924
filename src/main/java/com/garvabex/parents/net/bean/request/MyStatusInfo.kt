/*
 * Carries one status report: a business tag, an event time, a heartbeat interval and an optional
 * extension.
 */
package com.garvabex.parents.net.bean.request

import com.garvabex.parents.net.bean.data.OnLineStatusExtention

data class MyStatusInfo(
    var business: String,
    var eventTime: Long,
    var heartbeatInterval: Int,
    var extension: OnLineStatusExtention?
)
