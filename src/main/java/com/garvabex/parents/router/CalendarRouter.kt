/*
 * Opens /course/calendar with no extras, ignoring whatever params it is given.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter

class CalendarRouter:CommonRouterAble() {
    override fun push(params: HashMap<String, Any>) {
        ARouter.getInstance().build("/course/calendar")
                .navigation()
    }
}
