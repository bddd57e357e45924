package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * 资源动态下发bean
 */
data class DynamicResourceBean(
    var version: Long,
    var url: String?
):Serializable
