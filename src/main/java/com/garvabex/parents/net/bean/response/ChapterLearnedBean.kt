/*
 * Holds chapter, course, unit, class and user ids with a finish time; it is Serializable and
 * reports data type 1 through ICommons.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class ChapterLearnedBean(
    val chapterId: Int,
    val chapterType: String,
    val classId: Int,
    val countType: Int,
    val courseId: Int,
    val description: String,
    val finishTime: Long,
    val id: Int,
    val unitId: Int,
    val userId: Int
) : ICommons, Serializable {
    /**
     * Returns the constant 1 for every instance, whatever its field values.
     */
    override fun getDataType(): Int {
        return 1
    }
}
