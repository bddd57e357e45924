/*
 * Holds a list of MessageBean items together with an integer count.
 */
package com.garvabex.parents.net.bean.response

data class MessageData(val result:List<MessageBean>,val count:Int)
