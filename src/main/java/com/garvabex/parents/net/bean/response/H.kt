package com.garvabex.parents.net.bean.response

data class H(val id: Int, var totalCount: Int, val commitTime: Long)
