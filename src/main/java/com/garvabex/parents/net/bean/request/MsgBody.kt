/*
 * Carries a message's content type alongside nullable typed bodies for commands, media, text,
 * codes and custom data.
 */
package com.garvabex.parents.net.bean.request

import java.io.Serializable

/**
 * Every field except contentType defaults to null; Java serialization fails if a non-null nested
 * body is not itself Serializable.
 */
data class MsgBody constructor(
        var contentType:String,
        var cmdMsg:CmdMsg?=null,
        var skipChallengeMsg: SkipChallengeMsg? = null,
        var imgMsg: ImgMsg? = null,
        var audioMsg: AudioMsg? = null,
        var videoMsg: VideoMsg? = null,
        var txtMsg: TxtMsg? = null,
        var codeMsg: CodeMsg? = null,
        var customMsg: CustomMsg? = null,
        var messageId: Long? = null,
        var projectId:Int? = null,
        var extra: Extra?=null
):Serializable
