package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * isRequire is inverted: zero marks a required item, one an optional item.
 */
data class MaterialObject(
    //实物资源id
    val materialObjectId: Int,
    //实物条形码
    val materialObjectBarCode: String,
    //实物名称
    val materialObjectName: String,
    //实物数量
    val materialObjectNum: Int,
    //该实物是否必须
    val isRequire: Int,  //0 必须  1非必须
    val thumbnail: String

) : Serializable
