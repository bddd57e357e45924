/*
 * Carries an Int errcode beside a list of DataBean entries, both read-only.
 */
package com.garvabex.parents.net.bean.response

data class RongIMTokenBean(val errcode: Int, val data: List<DataBean>)
