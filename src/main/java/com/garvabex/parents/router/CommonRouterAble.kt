package com.garvabex.parents.router

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.callback.NavigationCallback

/**
 * Only push(params) is left to subclasses.
 */
abstract class CommonRouterAble:RouterAble {
    /**
     * The activity-based overloads do nothing by default, so a subclass must override the one its
     * callers use.
     */
    override fun push(activity: AppCompatActivity, callback: NavigationCallback, params: HashMap<String, Any>?) {
//        If don't override this function, it will do nothing
    }

    override fun push(activity: AppCompatActivity, requestCode: Int, params: HashMap<String, Any>?) {
//        If don't override this function, it will do nothing
    }

    /**
     * Also empty by default, so nothing navigates unless a subclass overrides it.
     */
    override fun push(activity: AppCompatActivity, requestCode: Int, callback: NavigationCallback, params: HashMap<String, Any>?) {
    }
}
