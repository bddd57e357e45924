/*
 * Holds one course-detail response: playback addresses from several sources, exam data, questions,
 * answers and coding-task settings. Serializable lets it be written with java.io serialization, so
 * the ExamInfo and Question objects it holds must also be serializable at runtime or writing
 * fails.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * homeworkProjectUrl is the only parameter with a default, so callers may omit it. Every other
 * non-null property must be supplied. Being a data class, equals, hashCode and copy cover all
 * these properties.
 */
data class DetailInfo(
    /**音频地址*/
    var audioUrl: String,
    /**阿里地址*/
    val aliUrl: String,
    /**课程详情中的移动端阿里播放地址*/
    var mobileAliUrl: String,
    /**头像*/
    val avatar: String,
    /**描述*/
    val description: String,
    /**id*/
    val id: Int,
    /**名字*/
    val name: String,
    /**保利地址*/
    val polyvUrl: String,
    /**七牛地址*/
    val qiniuUrl: String,
    /**课程详情中的移动端七牛播放地址*/
    var mobileQiniuUrl: String,
    /**视频类型*/
    val videoType: String,
    var Exam: ExamInfo,
    var questions: List<Question>,
    var answer: String,
    var mobileAnswer: String,
    var challengeModeType: String,
    var commitButton: String,
    var correctType: String,
    var defaultOpenFile: String,
    var descPicture: String,
    var fileUploaded: Boolean,
    var grammarJudgementUrl: String,
    var ideType: String,
    var keyboardType: String,
    var language: String,
    var ojProblemId: Int,
    var playerUrl: String,
    var preloadCodeUrl: String,
    /**课程详情中的移动端项目地址*/
    var mobileProjectUrl: String,
    var projectUrl: String,
    var homeworkProjectUrl: String = "",
    var taskCard: String,
    var tipsUrl: String,
    var type: Int, var videoRecord: Int
) : Serializable
