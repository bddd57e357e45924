/*
 * A full-width loading dialog that cannot be closed by the user. It exposes start, stop and cancel
 * calls for the ring animation in its layout.
 */
package com.garvabex.parents.base

import android.content.Context
import com.example.base.R
import com.garvabex.parents.widget.loading.CircularRingLoading

class LoadingView(context: Context) : BaseAlertDialog(context) {
    override fun initView() {
        // Together with isCancelOnTouchOutSide returning false, neither the back key nor outside
        // taps close it.
        setCancelable(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_loading
    }


    override fun isCancelOnTouchOutSide(): Boolean {
        return false
    }
    fun startAnim(){
        // The safe call makes this a no-op when the view is not found.
        findViewById<CircularRingLoading>(R.id.circular_view)?.startAnim()
    }
    fun stopAnim(){
        findViewById<CircularRingLoading>(R.id.circular_view)?.stopAnim()
    }
    fun destroyView(){
        findViewById<CircularRingLoading>(R.id.circular_view)?.cancelAnim()
    }
}
