package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * 用户可领取的礼品列表bean对象
 */
data class GiftInfo (
    val id: Int,
    val sendSceneName: String,//发送场景名称
    val department: String,// 所属部门
    val manager: String, //所属负责人
    val checkoutUseId: Int,//使用核销
    val checkoutUse: String,
    val userId: Int,
    val userName: String,
    val isRefundCancelSend: Int,//礼品是否可以退款或取消
    val sendSceneStatus: Int,
    val optionalNum: Int,//可选数量
    val thumbnail: String,
    val ctime: Long,
    val utime: Long,
    val materialObjectUseList: List<MaterialObjectUse>,
    val materialObjectList: List<MaterialObject>
): Serializable
