/*
 * Mutable integer identifiers locating a learning item, from class and course down to its chapter
 * and item.
 */
package com.garvabex.parents.net.bean.request

data class LearningInfo constructor(
    var classId: Int,
    var courseId: Int,
    var courseLevel: Int,
    var unitId: Int,
    var unitSequence: Int,
    var chapterId: Int,
    var itemId: Int
)
