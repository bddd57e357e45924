/*
 * Holds one question's text, media URLs, answer data, type codes, score and user status as an
 * immutable value, built in one constructor call with every field required. Because it is
 * Serializable and every property is a String or Int, whole instances can go through Java
 * serialization.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * Every property is non-null, so the constructor throws if any value is null. The data class
 * supplies equals, hashCode and copy over all fields. No serialVersionUID is declared, so adding
 * or removing fields changes the serialized form.
 */
data class QuestionInfo(
        val answer: String,
        val answerContent: String,
        val answerUrl: String,
        val appAnswerUrl: String,
        val appPicUrl: String,
        val audioUrl: String,
        val challengeDesc: String,
        val columns: Int,
        val content: String,
        val contentPic: String,
        val description: String,
        val id: Int,
        val input: String,
        val jobCard: String,
        val language: String,
        val memory: String,
        val myStatus: Int,
        val output: String,
        val picLeft: String,
        val picRight: String,
        val picUrl: String,
        val presetAnswer: String,
        val presetCode: String,
        val projectUrl: String,
        val questionType: Int,
        val regular: String,
        val showType: String,
        val signType: String,
        val tips: String,
        val title: String,
        val totalScore: Int,
        val userTime: String
) : Serializable
