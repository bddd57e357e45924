package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * @description 客户地理区域及协议
 */

data class InitResponse(
    val geo: Geo? = null ,
    val copyright: Copyright? = null
):Serializable {

}
