/*
 * Carries update details: type, URL, version code and name, plus a list of titled description
 * entries.
 */
package com.garvabex.parents.net.bean.response

data class UpDataBean(
        val updateDesc: List<UpdateDesc>,
        val updateType: Int,
        val updateUrl: String,
        val versionCode: Int,
        val versionName: String
)
