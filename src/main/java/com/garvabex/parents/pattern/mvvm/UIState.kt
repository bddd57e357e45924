/*
 * Sealed page states: loading shown or hidden, a toast message, or an error with its details.
 */
package com.garvabex.parents.pattern.mvvm

/**
 *UI页面加载状态
 */
sealed class UIState {

    class ShowLoading : UIState()

    data class Toast(val msg: String = "") : UIState()

    /**
     * Only errCode has no default, so every Error must pass it.
     */
    data class Error(
        val netType: Int = 0,
        val errMsg: String = "",
        val errCode: Int,
        val response: String = ""
    ) : UIState()

    class DismissLoading : UIState()

}
