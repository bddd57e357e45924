package com.garvabex.parents.net.bean.response

interface ICommons {

    val dataType: Int
}
