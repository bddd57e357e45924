/*
 * Describes a single entry of an OrderInfo as an immutable data class; being Serializable lets it
 * travel inside a serialized OrderInfo.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class OrderItem(
    val id: Int,
    val name: String,
    val type: String,
    val subject: String,
    val skuId: Int,
    val skuName: String,
    val price: Int,
    val status: String,
    val courseType: Int,
    val remarks: String,
    val coursePackageId: Int,
    val grade: String,
    val salePrice: Int
) : Serializable
