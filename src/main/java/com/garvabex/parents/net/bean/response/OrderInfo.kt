/*
 * Holds one order record as immutable, non-null properties together with its list of OrderItem
 * entries, and can be written with Java serialization.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * Serializing it also writes items, which works because OrderItem is Serializable too.
 */
data class OrderInfo(
    val id: Int,
    val externalName: String,
    val internalName:String,
    val price: Int,
    val stock: Int,
    val status: String,
    val type: String,
    val basicSubtype: String,
    val turn: Int,
    val activationCodeChannel: Int,
    val activationCodeName: String,
    val giftId: Int,
    val giftName: String,
    val giftType: String,
    val creator: String,
    val remarks: String,
    val internalDiscount: Int,
    val useScene: String,
    val startLevel: String,
    val subjectTag: String,
    val sendSceneId: Int,
    val ctime: Long,
    val items: List<OrderItem>


) : Serializable{

}
