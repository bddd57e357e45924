/*
 * Serializable interval and time pair, defaulting to 20 and 0L.
 */
package com.garvabex.parents.net.bean.data

import java.io.Serializable

data class HitHeartCache(var interval: Int = 20, var time: Long = 0L) : Serializable
