/*
 * Serializable pair of app version and OS; either may be null.
 */
package com.garvabex.parents.net.bean.data

import java.io.Serializable

data class ClientInfo(
    /**
     * app版本号
     */
    var appVersion: String?,
    /**
     * 系统
     */
    var os: String?
) : Serializable
