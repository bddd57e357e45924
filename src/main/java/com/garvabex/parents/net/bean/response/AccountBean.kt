/*
 * Carries a phone number and weiXinUnionId, both required non-null strings.
 */
package com.garvabex.parents.net.bean.response

data class AccountBean(val phoneNumber: String, val weiXinUnionId: String)
