package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * No serialVersionUID is declared, so any field change breaks previously serialized copies.
 */
data class MaterialObjectUse(
    val id: Int,//实物使用id
    val checkoutUseId: Int,//课件id
    val checkoutUse: String,//课件名称
    val useStatus: Int,//实物使用状态img 0待拍照,  1 已拍照
    val ctime: Long,//创建时间
    val utime: Long,//修改时间
    ):Serializable
