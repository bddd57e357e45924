package com.garvabex.parents.net.bean.response

/**
 * chapterId and homeWrokUrl are typed Any, so callers must check their runtime type before using
 * them.
 */
data class MyTaskBeanItem(
    val avatar: String,//头像的链接
    val chapterId: Any,//小节id
    val classId: Int,//班级id
    val completeChapter: Int,//完成的章节
    val description: String,//描述
    val homeWrokUrl: Any,//作业的链接
    val id: Int,
    val knowledge: String,//知识
    val locked: Boolean,//锁住
    val lockedDesc: String,//锁的描述
    val name: String,//名字
    val pdf: String,//pdf
    val remarks: String,//备注
    val score: String,//分数
    val totalChapter: Int,//全部章节
    val unitOrder: Int//单元
)
