/*
 * Serializable holder of three strings, each defaulting to empty when omitted.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class TeacherInfo(
        val img: String = "",
        val name: String = "",
        val tips: String = ""
):Serializable
