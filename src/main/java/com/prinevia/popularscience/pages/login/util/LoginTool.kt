/*
 * Handles the error code from a failed request: codes 119001, 119004 and 119005 end the session,
 * and every other code only shows the error as a toast. Ending the session shows the toast, clears
 * the "token" preferences, posts a sticky "close" event, opens MainActivity and finishes the
 * calling activity. When isUserLogin returns false it returns without even a toast.
 */
package com.prinevia.popularscience.pages.login.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.garvabex.parents.common.util.ToastUtil
import com.prinevia.popularscience.module.main.MainActivity

import org.greenrobot.eventbus.EventBus

class LoginTool {

    companion object {
        /**
         * 处理登录失效
         * @param errorCode 错误码
         * @param activity
         */
        fun loginTimeOut(activity: Activity, error: String, errorCode: Int) {
            when (errorCode) {

                119004, 119005, 119001 -> {
                    // token过期 退出登录
                    if (!isUserLogin(activity)) {
                        return
                    }
                    ToastUtil.showToast(error)
                    val sharedPreferences: SharedPreferences? = activity?.getSharedPreferences("token", Context.MODE_PRIVATE)
                    // commit writes synchronously, so the cleared preferences are on disk before
                    // MainActivity starts.
                    sharedPreferences?.edit()?.clear()?.commit()

                    // Posted sticky, so subscribers that register after this call still receive
                    // "close".
                    EventBus.getDefault().postSticky("close")
                    //跳转到主页
                    val intentLogin = Intent(activity, MainActivity::class.java)
                    activity?.startActivity(intentLogin)
                    activity?.finish()
                }

                else -> ToastUtil.showToast(error)
            }

        }

    }
}
