/*
 * Declares the four push overloads that every router from RouterEnter.build offers, combining a
 * request code, a navigation callback and params. Callers must use the overload that the concrete
 * router implements.
 */
package com.garvabex.parents.router

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import java.util.HashMap

interface RouterAble {
    fun push(activity: AppCompatActivity, callback: NavigationCallback, params: HashMap<String, Any>? = null)

    fun push(activity: AppCompatActivity, requestCode: Int, callback: NavigationCallback, params: HashMap<String, Any>? = null)

    fun push(params: HashMap<String, Any>)

    fun push(activity: AppCompatActivity, requestCode: Int, params: HashMap<String, Any>? = null)
}
