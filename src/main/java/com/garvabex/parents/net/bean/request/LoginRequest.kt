/*
 * Login credentials: a name, a code and an integer login type, all mutable.
 */
package com.garvabex.parents.net.bean.request

data class LoginRequest constructor(
        var loginName: String,
        var loginCode: String,
        var loginType: Int
        )
