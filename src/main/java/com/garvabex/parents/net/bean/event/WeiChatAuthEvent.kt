package com.garvabex.parents.net.bean.event

//微信授权event
data class WeiChatAuthEvent (val authCode: String,val authType: Int = 0){

}
