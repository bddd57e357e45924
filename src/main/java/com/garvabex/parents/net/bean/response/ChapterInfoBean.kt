/*
 * Carries one unit's chapter summary, with lock state, chapter counts and course identifiers, as
 * an immutable Serializable data class.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * Only complete has a default, false, so every other field must be supplied; completeChapter and
 * totalChapter are unrelated Ints here.
 */
data class ChapterInfoBean(val avatar: String,
                           val completeChapter: Int,
                           val description: String,
                           val id: Int,
                           val knowledge: String,
                           val locked: Boolean,
                           val lockedDesc: String,
                           val name: String,
                           val openTime: Long,
                           val pdf: String,
                           val totalChapter: Int,
                           val unitOrder: Int,
                           val classId: Int,
                           val courseName: String,
                           val courseId: Int,
                           val complete: Boolean = false):Serializable
