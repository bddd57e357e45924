package com.garvabex.parents.pattern

import android.os.Bundle
import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.impl.IPresenter

/**
 * Describe: mvp 不包含title
 */
abstract class BaseMvpActivityNoTitle<T : IPresenter> : BaseStateActivity(), IBaseView {

    /**
     * Built once, on first access. That access is attachView in onCreate, so createPresenter runs
     * before super.onCreate.
     */
    val mPresenter: T by lazy {
        createPresenter()
    }

    abstract fun createPresenter(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter.attachView(this)  // initView and initData, run by super.onCreate, may use the presenter
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached after super.onDestroy, so teardown in super can still reach the view.
        mPresenter.detachView()
    }

}
