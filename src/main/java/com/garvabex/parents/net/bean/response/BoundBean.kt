/*
 * Carries two binding timestamps, each defaulting to 0 when not supplied.
 */
package com.garvabex.parents.net.bean.response

data class BoundBean(
	val wxCtime: Long = 0,//微信绑定时间
	val phoneCtime: Long = 0//手机号绑定时间
)
