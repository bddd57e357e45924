/*
 * Serializable record of update data in which newVersion is the only property that cannot be null.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class IDEVersionBean(
        var updateType: String?,
        var optional: Boolean?,
        var newVersion: String,
        var url: String?,
        var zipLength: Long?,
        var zipMd5: String?
):Serializable
