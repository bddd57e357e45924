/*
 * Bundles device and app details; only appVersion is non-nullable, and every other field accepts
 * null.
 */
package com.garvabex.parents.net.bean.request

data class InitRequest (
        val lang: String?,
        val os: String?,
        val uuid: String?,
        var appVersion:String,
        var osVersion:String?,
        var cpu:String?,
        var ram:String?
)
