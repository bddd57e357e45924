/*
 * Serializable purchase entry with name, icon, description, type and nested TeacherInfo.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * itemType fulfils ICommon and is 0 unless a caller passes another value.
 */
data class PurchaseBean(
    val description:String,
    val icon:String,
    val id:Int,
    val name:String,
    val teacherInfo:TeacherInfo,
    val type:String,
    override val itemType:Int = 0
) : ICommon, Serializable
