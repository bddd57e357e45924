package com.garvabex.parents.base.impl

interface IBaseView {
    /** A request failed: the message and code ExceptionCheckUtil made of it. */
    fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String = "")
}
