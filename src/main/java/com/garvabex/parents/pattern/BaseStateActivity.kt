/*
 * Base activity that places the subclass layout inside a load-state container and switches that
 * container between loading, success, network-error, failure and empty-data views. onCreate runs
 * the base setup first, then hands getLayoutId() to the container and picks the loading or success
 * view from isDefaultLoading(). Only after that does it call initView and initData. Losing the
 * network shows the error view; reconnecting restores the content and calls initData again.
 */
package com.garvabex.parents.pattern

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.garvabex.parents.base.impl.IActivity
import com.garvabex.parents.common.util.ToastUtil

abstract class BaseStateActivity: BaseActivity(), IActivity {


    /**
     * looked up lazily, once the content view has been set
     */
    val stateControlView by lazy { findViewById<View>(android.R.id.content).let {
        //获取FrameLayout
        if (it is ViewGroup && it.childCount>0)
        //获取设置的contentView
            it.getChildAt(0)
        else throw NullPointerException()
    }.let {
        //获取loading_layout_id
        it.findViewById<View>(R.id.loading_layout_id)
    } as LoadStateLayout
    }

    /**
     * The outer layout must hold a LoadStateLayout with id loading_layout_id, or the cast in
     * stateControlView fails.
     */
    override fun getContentViewLayoutId(): Int {
        return R.layout.base_content_layout
    }


    open fun initStateView(){
        stateControlView.initStateView(getLayoutId())
    }

    /**
     * Override to return true so the screen opens on the loading view instead of the content.
     */
    open fun isDefaultLoading():Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come after super.onCreate, because the lazy lookup throws NullPointerException
        // unless android.R.id.content already has a child.
        initStateView()
        if (isDefaultLoading()){
            setViewState(LoadStateLayout.STATE_LOADING)
        }else {
            setViewState(LoadStateLayout.STATE_LOAD_SUCCESS)
        }
        initView()
        initData()
    }

    override fun on4GToWifi() {
    }

    override fun onWifiTo4G() {
    }

    /**
     * Only the network-error state gets a retry action, and unknown values are only logged. For
     * example, tapping retry while offline shows a toast, while tapping it online runs initData
     * again.
     */
    fun setViewState(state:Int){
        if(stateControlView!=null) {
            when (state) {
                LoadStateLayout.STATE_LOADING -> stateControlView.refreshView(LoadStateLayout.STATE_LOADING)
                LoadStateLayout.STATE_LOAD_SUCCESS -> stateControlView.refreshView(LoadStateLayout.STATE_LOAD_SUCCESS)
                // retry action: reload only when the network is available
                LoadStateLayout.STATE_LOAD_NET_ERROR -> stateControlView.refreshView(LoadStateLayout.STATE_LOAD_NET_ERROR, {
                    if (!NetWatchdog.hasNet(this)) {
                        ToastUtil.showToast("网络状态,请检查网络状态")
                    } else {
                        initData()
                    }
                })
                LoadStateLayout.STATE_LOAD_FAILS -> stateControlView.refreshView(LoadStateLayout.STATE_LOAD_FAILS)
                LoadStateLayout.STATE_LOAD_NULL_DATA -> stateControlView.refreshView(LoadStateLayout.STATE_LOAD_NULL_DATA)
                else -> Log.d("state", "state error")
            }
        }else{
            Log.d("state", "state  is null ")
        }
    }

    override fun onNetUnConnected() {
        // Unlike setViewState for the same state, this attaches no retry action.
        stateControlView.refreshView(LoadStateLayout.STATE_LOAD_NET_ERROR)
    }

    override fun onNetReConnected(isReconnect: Boolean) {
        stateControlView.refreshView(LoadStateLayout.STATE_LOAD_SUCCESS)
        initData()
    }


}
