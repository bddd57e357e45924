/*
 * Describes one user's profile and login details as a mutable data class that implements
 * Serializable.
 */
package com.garvabex.parents.base.user

import java.io.Serializable

/**
 * Every property has a default, so UserInfoBean() builds an empty profile, which UserManager uses
 * as its fallback.
 */
data class UserInfoBean(
        var birthday: String = "",
        var cardId: String = "",
        var ctime: Long = 0,
        var enable: Int = 0,
        var gradeId: Int = 0,
        var id: Int = 0,
        var name: String = "",
        var nickName: String = "",
        var openId: String = "",
        var sex: Int = 0,
        var status: Int = 0,
        var telephone: String = "",
        var token: String = "",
        var unionId: String = "",
        var userName: String = "",
        var userSource: Int = 0,
        var utime: Long = 0) : Serializable
