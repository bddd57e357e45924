package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * * @Description: im 会话列表的记录实体
 */
data class IMMsgHistoryBeanList(
    val msgList: List<IMMsgHistoryBean>
) : Serializable
