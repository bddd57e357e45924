/*
 * Persists login data in SharedPreferences, with each value in its own preferences file whose name
 * matches its key. Getters return an empty string when a value is unset, except the login status,
 * which defaults to "start". A user counts as logged in when the token file holds a non-empty
 * string. The extension functions at the end only forward to the parameter versions.
 */
package com.prinevia.popularscience.pages.login.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils

//返回上次登录的账号
fun getLoginNumber(activity: Activity): String {
    // The default "" makes a never-saved number read as an empty string.
    return activity.getSharedPreferences("number", Context.MODE_PRIVATE).getString("number", "").toString()
}

fun getLoginUserName(activity: Activity): String {
    return activity.getSharedPreferences("username", Context.MODE_PRIVATE).getString("username", "")
        .toString()
}

//返回上次登录的密码
fun getLoginPassword(activity: Activity): String {
    return activity.getSharedPreferences("password", Context.MODE_PRIVATE).getString("password", "").toString()
}

//账号和密码保存
fun saveLoginUserNameAndPassword(activity: Activity, number: String, username: String, password: String) {
    val sp = activity.getSharedPreferences("number", Context.MODE_PRIVATE)
    // Each commit() writes synchronously, but the four files are written one after another, not as
    // a single unit.
    sp.edit().putString("number", number).commit()

    val passSp = activity.getSharedPreferences("password", Context.MODE_PRIVATE)
    passSp.edit().putString("password", password).commit()

    val nameSp = activity.getSharedPreferences("username", Context.MODE_PRIVATE)
    nameSp.edit().putString("username", username).commit()

    val userPass = activity.getSharedPreferences("userpass", Context.MODE_PRIVATE)
    // The same password is stored a second time under "userpass".
    userPass.edit().putString("userpass", password).commit()

}

//保存登录token
fun setLoginToken(activity: Activity, token: String) {
    // Saving an empty token makes both isUserLogin overloads return false.
    activity.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("token", token).commit()
}

//获取token
fun getLoginToken(activity: Activity): String {
    return activity.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "").toString()
}




//设置登录状态
fun setLoginStatus(activity: Activity, token: String) {
    // The second parameter, named token, is stored as the status value.
    activity.getSharedPreferences("loginStatus", Context.MODE_PRIVATE).edit().putString("loginStatus", token)
        .commit()
}

//获取登录状态
fun getLoginStatus(activity: Activity): String {
    // "start" is returned until any status has been saved.
    return activity.getSharedPreferences("loginStatus", Context.MODE_PRIVATE).getString("loginStatus", "start")
        .toString()
}

//判断用户是否登录
fun isUserLogin(activity: Application): Boolean {
    // Application overload: it reads the token file directly and applies the same empty test as
    // the Activity overload below.
    return !activity.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "").toString()
        .isNullOrEmpty()
}

// the same helpers in extension form, as MainActivity calls them
@JvmName("isUserLoginOf") fun Activity.isUserLogin() = isUserLogin(this)
@JvmName("getLoginTokenOf") fun Activity.getLoginToken() = getLoginToken(this)
@JvmName("setLoginTokenOf") fun Activity.setLoginToken(token: String) = setLoginToken(this, token)
@JvmName("getLoginStatusOf") fun Activity.getLoginStatus() = getLoginStatus(this)
@JvmName("setLoginStatusOf") fun Activity.setLoginStatus(status: String) = setLoginStatus(this, status)
@JvmName("getLoginUserNameOf") fun Activity.getLoginUserName() = getLoginUserName(this)
@JvmName("saveLoginUserNameAndPasswordOf")
fun Activity.saveLoginUserNameAndPassword(number: String, username: String, password: String) =
    saveLoginUserNameAndPassword(this, number, username, password)

//判断用户是否登录
fun isUserLogin(activity: Activity): Boolean {
    // Only this overload accepts an Activity, since an Activity is not an Application.
    return !TextUtils.isEmpty(getLoginToken(activity))
}
