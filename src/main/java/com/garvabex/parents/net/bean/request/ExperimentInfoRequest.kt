package com.garvabex.parents.net.bean.request

//实验数据上传bean

data class ExperimentInfoRequest(
    var `class`: Int,
    var user: Int
)
