package com.garvabex.parents.net.bean.response

/**
 * Every field is non-null and has no default, so each must be given at construction.
 */
data class MessageBean (
    /** 用户ID */
    val userId:Int,
    /** 消息ID */
    val taskId:Int,
    /** 消息名称 */
    val name:String,
    /** 消息渠道 */
    val channel	:Int,
    /** 消息内容 */
    val content	:String,
    /** 会员状态 */
    val status:Int,
    /** 发送时间 */
    val sendTime:Long,
    /** 消息类型 */
    val messageType	:String,
    val reachType	:Int,
    /** 跳转方式 */
    val jumpType:Int,
    /** 消息目的 */
    val purposeType	:Int,
    val pushType	:Int,
    /** android 专用*/
    val androidUrl	:String,
    /**  ios 专用*/
    val iosUrl	:String,
    /**  消息标题*/
    val title	:String,
    /**  消息参数*/
    val reason	:String,
    /**  消息url*/
    val url	:String
)
