/*
 * Base for routers that start a page for a result. The callback overloads and the params-only
 * overload do nothing here. Only push with a request code navigates, and each subclass supplies
 * it.
 */
package com.garvabex.parents.router

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import java.util.HashMap

abstract class RouterAbleWithResult : RouterAble {
    override fun push(activity: AppCompatActivity, callback: NavigationCallback, params: HashMap<String, Any>?) {

    }

    override fun push(activity: AppCompatActivity, requestCode: Int, callback: NavigationCallback, params: HashMap<String, Any>?) {
    }

    override fun push(params: HashMap<String, Any>) {
    }
}
