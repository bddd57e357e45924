/*
 * Holds one user account record, including a token string, as a single immutable data value.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * Implementing Serializable lets the whole record, token included, be written out by Java
 * serialization.
 */
data class LoginBean(
        val birthday: Any,
        val cardId: String,
        val ctime: Long,
        val enable: Int,
        val gradeId: Int,
        val id: Int,
        val name: String,
        val nickName: String,
        val openId: Any,
        val sex: Int,
        val status: Int,
        val telephone: String,
        val token: String,
        val unionId: Any,
        val userName: String,
        val userSource: Int,
        val utime: Long
) : Serializable
