/*
 * Mutable data class carrying a name, a password and an Int class code.
 */
package com.garvabex.parents.net.bean.request

data class RegisteredRequest(
    var name: String,
    var password: String,
    var classCode: Int
)
