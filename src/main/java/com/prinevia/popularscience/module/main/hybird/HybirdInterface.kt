/*
 * Callbacks that ParamsObject invokes for page messages; homeworkProjectUrl stays empty except for
 * lookHomeWork.
 */
package com.prinevia.popularscience.module.main.hybird

interface HybirdInterface {
    fun gotoIde(
        subjectId:Int,
        unitId:Int,
        classId:Int,
        unitSequence:Int,
        unitName:String,
        courseId:Int,
        courseLevel:Int,
        courseName:String,
        source:String,
        homeworkProjectUrl:String="",
        label:String)

    fun logOut()
}
