package com.garvabex.parents.net.bean.response

import com.garvabex.parents.base.user.UserManager

/**
 * describe: 物流地址信息
 */
data class MaterialAddressInfo(
    val id: Int,
    //接收人
    val receiverName:String ="",
    //接收人电话
    val receiverPhone:String = "",
    //省
    val province:String = "",
    //市
    val city:String = "",
    //县
    val county:String ="",
    //详细地址
    val detailAddress:String ="",
    //实物订单号
    val materialObjectOrderNumber:String="",
    //用户id
    val userId: Int = UserManager.getInstance().userId,
    //接收人小孩的姓名
    val childName:String =""
)
