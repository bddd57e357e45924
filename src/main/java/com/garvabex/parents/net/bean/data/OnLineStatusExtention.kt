/*
 * Serializable payload that nests ChapterInfo records and ClientInfo alongside course and unit
 * numbers.
 */
package com.garvabex.parents.net.bean.data

import java.io.Serializable

/**
 * Generated equals compares chapterInfos by array reference.
 */
data class OnLineStatusExtention(
    /**
     * 章节信息
     */
    var chapterInfos: Array<ChapterInfo>,
    var `class`: Int,
    /**
     * 课程id(第几册)
     */
    var course: Int,
    /**
     * 单元id
     */
    var unit: Int,
    var unitSequence: Int,
    var courseSequence: String?,
    var clientInfo: ClientInfo?
) : Serializable
