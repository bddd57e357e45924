/*
 * Mutable record with all fields non-null: text, lock flag with its description, completed and
 * total chapter counts, ordering, and pdf, video and avatar strings.
 */
package com.garvabex.parents.net.bean.response

data class Info(
    var avatar: String,
    var completeChapter: Int,
    var description: String,
    var id: Int,
    var knowledge: String,
    var locked: Boolean,
    var lockedDesc: String,
    var name: String,
    var openTime: Long,
    var pdf: String,
    var title: String,
    var totalChapter: Int,
    var unitOrder: Int,
    var classId: Int,
    var level: Int,
    var courseName: String,
    var videoUrl: String
)
