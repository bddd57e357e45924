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

    override fun getContentViewLayoutId(): Int {
        return R.layout.base_content_layout
    }


    open fun initStateView(){
        stateControlView.initStateView(getLayoutId())
    }

    open fun isDefaultLoading():Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStateView()
        if (isDefaultLoading()){
            setViewState(1)
        }else {
            setViewState(2)
        }
        initView()
        initData()
    }

    override fun on4GToWifi() {
    }

    override fun onWifiTo4G() {
    }

    fun setViewState(state:Int){
        if(stateControlView!=null) {
            when (state) {
                1 -> stateControlView.refreshView(1)
                2 -> stateControlView.refreshView(2)
                // retry action: reload only when the network is available
                3 -> stateControlView.refreshView(3, {
                    if (!NetWatchdog.hasNet(this)) {
                        ToastUtil.showToast("网络状态,请检查网络状态")
                    } else {
                        initData()
                    }
                })
                4 -> stateControlView.refreshView(4)
                5 ->  stateControlView.refreshView(5)
                else -> Log.d("state", "state error")
            }
        }else{
            Log.d("state", "state  is null ")
        }
    }

    override fun onNetUnConnected() {
        stateControlView.refreshView(3)
    }

    override fun onNetReConnected(isReconnect: Boolean) {
        stateControlView.refreshView(2)
        initData()
    }


}
