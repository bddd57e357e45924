package com.garvabex.parents.net.bean.response

/**
 * @Description: 百科学习列表响应bean
 */
data class KnowledgeBean(
        val pageNum:Int = 0,
        val current: Int =0,
        val pageSize: Int = 0,
        val total: Int = 0,
        val list: List<ArticleData>? = null
)
