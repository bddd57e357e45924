package com.garvabex.parents.net.bean.response

/**
 * HomeWork  作业
 */
data class HomeWork(var homeworkTotalCount: Int, val ctime: Long, var url: String)
