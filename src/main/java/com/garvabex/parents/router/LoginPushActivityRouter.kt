/*
 * Opens /app/login_push using the dialog enter and exit animations, navigating with the held
 * activity as context; params is ignored.
 */
package com.garvabex.parents.router

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter

/**
 *  @desc       跳转登录
 */
class LoginPushActivityRouter(val activity:AppCompatActivity?):CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        val build = ARouter.getInstance().build("/app/login_push")
        build.withTransition(R.anim.dialog_enter_from_down,R.anim.dialog_exit_from_up)
        build.navigation(activity)
    }
}
