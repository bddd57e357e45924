/*
 * A presenter binds an IBaseView with attachView and releases it with detachView.
 */
package com.garvabex.parents.base.impl

interface IPresenter {
    fun attachView(mRootView: IBaseView)
    fun detachView()
}
