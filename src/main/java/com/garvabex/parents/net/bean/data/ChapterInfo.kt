/*
 * Serializable record of one chapter entry: its time, id, module type and position.
 */
package com.garvabex.parents.net.bean.data

import java.io.Serializable

/**
 * Only chapterEnterTime and chapterId are non-null.
 */
data class ChapterInfo(
    /**
     * 章节进入时间
     */
    var chapterEnterTime: Long,
    /**
     * 讲id(第几讲)
     */
    var chapterId: Int,
    /**
     * 学习模块类型
     */
    var itemType: String?,
    var splitIndex: Int?,
    var chapterSequence: Int?,
    var chapterName: String?
) : Serializable
