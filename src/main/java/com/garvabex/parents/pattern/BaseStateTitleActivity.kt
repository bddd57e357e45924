package com.garvabex.parents.pattern

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.garvabex.parents.base.impl.IActivity
import com.garvabex.parents.common.util.ToastUtil

abstract class BaseStateTitleActivity:BaseActivity(),IActivity {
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
        return R.layout.view_title_content
    }


    open fun initStateView(){
        stateControlView.initStateView(getLayoutId())
    }

    open fun isDefaultLoading():Boolean = false

    open fun isShowBottomLine():Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStateView()
        if (isDefaultLoading()){
            setViewState(1)
        }else {
            setViewState(2)
        }
        findViewById<TitleView>(R.id.titleView).setLeftViewClickListener { finish() }
        findViewById<TitleView>(R.id.titleView).setViewTitle(getTitleContent())
        findViewById<TitleView>(R.id.titleView).changeBottomLineState(isShowBottomLine())
        initView()
        initData()
    }


    abstract fun getTitleContent():String

    open fun setLeftBtnClickAction(action:()->Unit){
        findViewById<TitleView>(R.id.titleView).setLeftViewClickListener {
            action()
        }
    }

    open fun setTitleContent(title:String){
        findViewById<TitleView>(R.id.titleView).setViewTitle(title)
    }

    open fun changeBottomLineState(isShow:Boolean){
        findViewById<TitleView>(R.id.titleView).changeBottomLineState(isShow)
    }

    open fun getBackView(): View {
        return findViewById<TitleView>(R.id.titleView).getBackView()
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

    fun addTitleRightView(view:View,clickAction:()->Unit,rightMargin:Int){
        findViewById<TitleView>(R.id.titleView).addRightView(view,clickAction,rightMargin)
    }

}
