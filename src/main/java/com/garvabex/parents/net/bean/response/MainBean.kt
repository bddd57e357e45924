/*
 * Holds display text, an unparsed JSON item, and the learner's current class, course, unit and
 * progress counters as one immutable value.
 */
package com.garvabex.parents.net.bean.response

import com.google.gson.JsonElement

/**
 * Only item, currentCourseLevel and currentUnitSequence lack defaults and must be passed; every
 * other field falls back to zero, an empty string or false.
 */
data class MainBean(
        val icon:String="",
        val item: JsonElement,
        val name: String="",
        val title:String="",
        val nextUnitOpenTime: Long =0L,//下一单元开课时间
        val currentClassId: Int=0, //当前学习班级id
        val currentCourseId: Int =0, // 当前学习课程专业 id
        val currentSubjectId: Int =0, // 当前学习课程id
        val currentUnitName: String="", //上次停留的课程单元名
        val currentSubjectName: String ="", // 当前学习课程名称
        val currentUnitId: Int=0, //上次停留的课程单元id
        val currentComplete: Int=0, //完成数
        val currentTotal: Int=0,// 总课时
        val totalUnitTime: Long=0,
        val homeworkUrl: String="",
        val isShowMore: Boolean = false,//是否需要显示三点
        val currentCourseLevel: Int,
        val currentUnitSequence: Int, // 第几单元
)
