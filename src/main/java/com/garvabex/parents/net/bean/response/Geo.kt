package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * 地区信息
 */
data class Geo(var status: String?,
               var cdnUrl: String?,
               var region: String?,
               var prov: String?,
               var city: String?) : Serializable {
}
