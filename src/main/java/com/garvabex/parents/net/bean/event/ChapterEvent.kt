package com.garvabex.parents.net.bean.event

import com.garvabex.parents.net.bean.response.Chapter

/**
 * 章节  开始学习 项目视频类
 */
data class ChapterEvent(
        val chapter: Chapter? = null
)
