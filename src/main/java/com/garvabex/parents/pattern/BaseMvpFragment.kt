/*
 * Fragment base that lazily builds its presenter through createPresenter, attaches the fragment as
 * its view before super.onViewCreated runs, and detaches it in onDestroy after super.onDestroy.
 */
package com.garvabex.parents.pattern

import android.os.Bundle
import android.view.View
import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.impl.IPresenter

abstract class BaseMvpFragment<T : IPresenter> : BaseFragment(), IBaseView {


    val mPresenter: T by lazy {
        createPresenter()
    }

    abstract fun createPresenter(): T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
