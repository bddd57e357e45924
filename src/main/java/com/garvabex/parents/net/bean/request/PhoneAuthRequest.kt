/*
 * Immutable data class pairing a phone number with a password.
 */
package com.garvabex.parents.net.bean.request

data class PhoneAuthRequest(val phoneNumber: String, val password: String)
