/*
 * Adds a title bar to the same load-state handling as BaseStateActivity. onCreate runs the base
 * setup, hands getLayoutId() to the state container and picks loading or success from
 * isDefaultLoading(). It then wires the TitleView: the back button finishes the activity, the text
 * comes from getTitleContent() and the bottom line from isShowBottomLine(). initView and initData
 * run last. Each title helper finds the TitleView by id again, so the helpers only work after the
 * content view exists.
 */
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

    /**
     * This layout must contain both the TitleView with id titleView and the LoadStateLayout with
     * id loading_layout_id.
     */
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
            setViewState(LoadStateLayout.STATE_LOADING)
        }else {
            setViewState(LoadStateLayout.STATE_LOAD_SUCCESS)
        }
        // This is the default back action; setLeftBtnClickAction can later install a different
        // listener on the same view.
        findViewById<TitleView>(R.id.titleView).setLeftViewClickListener { finish() }
        findViewById<TitleView>(R.id.titleView).setViewTitle(getTitleContent())
        findViewById<TitleView>(R.id.titleView).changeBottomLineState(isShowBottomLine())
        // The title bar is already set up here, so initView may change it through setTitleContent,
        // changeBottomLineState or addTitleRightView.
        initView()
        initData()
    }


    /**
     * Read once in onCreate; later changes go through setTitleContent.
     */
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

    /**
     * Same mapping as BaseStateActivity.setViewState. The network-error state gets a retry action
     * that shows a toast when offline and calls initData when online, and unknown states are only
     * logged.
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
        // No retry action is attached here, unlike setViewState with STATE_LOAD_NET_ERROR.
        stateControlView.refreshView(LoadStateLayout.STATE_LOAD_NET_ERROR)
    }

    override fun onNetReConnected(isReconnect: Boolean) {
        // The content is shown before initData runs, so the data reloads without waiting for a
        // network check.
        stateControlView.refreshView(LoadStateLayout.STATE_LOAD_SUCCESS)
        initData()
    }

    fun addTitleRightView(view:View,clickAction:()->Unit,rightMargin:Int){
        findViewById<TitleView>(R.id.titleView).addRightView(view,clickAction,rightMargin)
    }

}
