package com.garvabex.parents.pattern

import android.os.Bundle

/** A screen on BaseActivity whose layout is its whole content, without the state container. */
abstract class BaseNoStateActivity : BaseActivity() {

    override fun getContentViewLayoutId(): Int = getLayoutId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    override fun onWifiTo4G() {
    }

    override fun on4GToWifi() {
    }
}
