/*
 * Base class for full-width dialogs. onCreate configures the window, loads the subclass layout and
 * then calls initView. show and dismiss run only while the owning activity is alive, and any
 * exception they throw is printed rather than rethrown. Subclasses add Rx subscriptions to
 * compositeDisposable, which is cleared when the window is detached.
 */
package com.garvabex.parents.base

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.example.base.R
import io.reactivex.disposables.CompositeDisposable

/**
 * Function & Usage:弹框基类
 * 宽度充满屏幕;高度为屏幕高度减去状态栏高度
 */
abstract class BaseAlertDialog(context: Context) :
    AlertDialog(context, R.style.dialogStyle) {

    val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a 2340 px display with an 80 px status bar, the window is 2260 px tall.
        window?.run {
            //隐藏导航栏（沉浸模式）
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                this@BaseAlertDialog.context.getScreenHeight() - CommonUtils.getStatusBarHeight(this@BaseAlertDialog.context)
            )
        }
        // initView runs after setContentView, so subclasses can look up views in their layout.
        setContentView(getLayoutId())
        setCanceledOnTouchOutside(isCancelOnTouchOutSide())
        window?.setWindowAnimations(getCustomerAnimStyle())
        initView()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun getCustomerAnimStyle(): Int {
        return R.style.dialog_alphaAnimation
    }

    abstract fun isCancelOnTouchOutSide(): Boolean

    override fun show() {
        // When the activity is finishing or gone, the dialog is simply not shown.
        if (context != null&& CommonUtils.activityIsAlive(context)) {
            try {
                super.show();
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    override fun dismiss() {
        // Dismiss is skipped when the dialog is not showing or the activity is no longer alive.
        if ( isShowing and CommonUtils.activityIsAlive(context)) {
            try {
                super.dismiss();
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes every subscription but keeps the container usable if the dialog is
        // shown again.
        compositeDisposable.run {
            clear()
        }
        LogUtils.e("--dialog onDetachedFromWindow")
    }

}
