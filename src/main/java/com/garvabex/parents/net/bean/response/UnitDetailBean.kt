package com.garvabex.parents.net.bean.response

data class UnitDetailBean(
    val avatar: String,
    val description: String,
    val id: Int,
    val knowledge: String,
    val lockedDesc: String,
    val name: String,
    val pdf: String,
    val totalChapter: Int
)
