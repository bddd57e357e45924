/*
 * Holds an app update configuration, with its version range, time window and content, as response
 * data.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * Implements Serializable, so instances can go through Java serialization; every field defaults to
 * empty or zero.
 */
data class NewUpdateBean(
    val id: Int = 0,
    val showAppType: Int = 0,
    val updateType: String = "",
    val urlContent: String = "",
    val appType: String = "",
    val updateBegin: Long = 0,
    val updateEnd: Long = 0,
    val newestVersion: String = "",
    val beginVersion: String = "",
    val endVersion: String = "",
    val onLine: Int = 0,
    val userId: Int = 0,
    val userName: String = "",
    val ctime: Long = 0,
    val utime: Long = 0,
    val configContent: String = ""
) : Serializable
