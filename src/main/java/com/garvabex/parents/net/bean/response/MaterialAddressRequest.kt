/*
 * Wraps a single MaterialAddressInfo in the materialObjectAddress property.
 */
package com.garvabex.parents.net.bean.response

data class MaterialAddressRequest(
    val materialObjectAddress:MaterialAddressInfo,
)
