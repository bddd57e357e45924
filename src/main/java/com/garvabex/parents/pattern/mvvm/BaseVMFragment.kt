/*
 * Fragment version of the activity base, built on BaseFragment's createViewModel and
 * registerDefUIChange hooks with super called first in each. registerDefUIChange reads viewModel,
 * so it relies on createViewModel having run before it.
 */
package com.garvabex.parents.pattern.mvvm

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.pattern.BaseFragment
import java.lang.reflect.ParameterizedType

abstract class BaseVMFragment<VM: BaseViewModel>: BaseFragment() {

    protected lateinit var viewModel: VM

    abstract fun dismissLoading()

    abstract fun showLoading()

    abstract fun errorResponse(netType: Int, errMsg: String, errCode: Int, errResponse: String)

    override fun createViewModel() {
        super.createViewModel()
        (javaClass.genericSuperclass as? ParameterizedType)?.let {
            val tp = it.actualTypeArguments[0]
            // Falls back to BaseViewModel when the type argument is not a plain Class.
            val tClass = tp as? Class<VM> ?: BaseViewModel::class.java
            // Uses the fragment's own viewModelStore, so the instance belongs to this fragment and
            // is not shared with its activity.
            viewModel = ViewModelProvider(viewModelStore, ViewModelFactory())[tClass] as VM
        }
        // Runs even when no ParameterizedType was found, and then throws because viewModel was
        // never assigned.
        lifecycle.addObserver(viewModel)
    }

    override fun registerDefUIChange() {
        super.registerDefUIChange()

        viewModel.defUI.callUI.observe(this, Observer {
            // Handles the same four states as the activity, without logging.
            when(it) {

                is UIState.ShowLoading -> {
                    showLoading()
                }

                is UIState.DismissLoading -> {
                    dismissLoading()
                }

                is UIState.Error -> {
                    errorResponse(it.netType, it.errMsg, it.errCode, it.response)
                }
                is UIState.Toast -> {
                    ToastUtil.showToast(it.msg)
                }

            }
        })
    }
}
