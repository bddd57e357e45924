/*
 * Holds one gift's detail record; every property is a mutable, non-null var with no default, so
 * each must be supplied.
 */
package com.garvabex.parents.net.bean.response

/**
 * As a data class, its equals, hashCode and copy use all fifteen properties.
 */
data class GiftDetailBean (
    var addressCount: Int,
    var comment: String,
    var content: String,
    var creatorStaffId: String,
    var creatorStaffName: String,
    var ctime: String,
    var id: Int,
    var inventoryCount: Int,
    var price: Int,
    var typeId: Int,
    var typeName: String,
    var giftStatus: Int,
    var utime: String,
    var needName: Int,
    var thumbnail: String
)
