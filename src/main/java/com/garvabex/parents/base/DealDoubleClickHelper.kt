/*
 * Wraps view clicks and list item clicks in throttled observables. As a result, bursts of taps run
 * the callback only once per 500 ms window. Each call installs a new listener through
 * ClickObservable and subscribes at once. Errors are printed.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // kotlinc 1.7 on JDK 17 misplaces Throwable.printStackTrace
package com.garvabex.parents.base

import android.view.View
import android.widget.AbsListView
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Function & Usage: 防止连续快速点击
 */
class DealDoubleClickHelper {
    companion object {
        private const val CLICK_DELAY_TIME = 500L
        fun click(view: View, onclick: () -> Unit): Unit {
            // throttleFirst passes the first click in each window and drops the rest. For example,
            // taps at 0, 200 and 600 ms run onclick at 0 and 600.
            Observable.create(ClickObservable(view))
                .throttleFirst(CLICK_DELAY_TIME, TimeUnit.MILLISECONDS)
                .subscribe(Consumer {
                    onclick()
                },
                    Consumer {
                        it.printStackTrace()
                    })
        }
        //对AbsListView的条目点击做防抖处理
        fun listItemClick(listView:AbsListView, onclick: () -> Unit): Unit {
            Observable.create(ClickObservable(listView))
                .throttleFirst(CLICK_DELAY_TIME, TimeUnit.MILLISECONDS)
                .subscribe(Consumer {
                    onclick()
                },
                    Consumer {
                        it.printStackTrace()
                    })
        }

    }


}
