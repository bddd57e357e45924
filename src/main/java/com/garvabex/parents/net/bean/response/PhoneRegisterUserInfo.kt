/*
 * Wraps a single Int userId as phone registration data.
 */
package com.garvabex.parents.net.bean.response

data class PhoneRegisterUserInfo(
        val userId: Int
)
