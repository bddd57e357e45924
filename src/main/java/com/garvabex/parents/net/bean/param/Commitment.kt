package com.garvabex.parents.net.bean.param

data class Commitment(
    val title: String,
    val url: String
)
