/*
 * Runtime exception pairing a message with a numeric code; ExceptionCheckUtil calls
 * dealFailException, which may toast the message.
 */
package com.garvabex.parents.net.exception

import com.garvabex.parents.common.util.ToastUtil

class ApiException(val erMsg: String, val errCode: Int) : RuntimeException(erMsg){

    var response: String = ""
    fun dealFailException() {
        when (errCode) {

            // Only these four codes show a toast; every other code does nothing here.
            ErrorStatus.ApiNet_VERIFY_CODE_INVALID,
            ErrorStatus.API_VERIFY_CODE_ERROR,
            ErrorStatus.API_GET_ACCOUNT_INFO_ERROR,
            ErrorStatus.API_ACCOUNT_RE_BIND_ERROR -> ToastUtil.showToast(erMsg)
            else -> {
            }
        }
    }
}
