/*
 * Base activity that builds a view model of the type named as its own generic argument and binds
 * it to the activity lifecycle. It turns the view model's UI events into calls to abstract loading
 * and error hooks, or into a toast.
 */
package com.garvabex.parents.pattern.mvvm

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garvabex.parents.base.LogUtils
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.pattern.BaseStateTitleActivity
import java.lang.reflect.ParameterizedType

abstract class BaseVMActivity<VM : BaseViewModel> : BaseStateTitleActivity() {

    abstract fun dismissLoading()

    abstract fun showLoading()

    abstract fun errorResponse(netType: Int, errMsg: String, errCode: Int, errResponse: String)

    protected lateinit var viewModel: VM

    override fun initStateView() {
        // createViewModel must run before the two lines after it, since both read viewModel.
        super.initStateView()
        createViewModel()
        lifecycle.addObserver(viewModel)
        registerDefUIChange()
    }

    private fun registerDefUIChange() {
        viewModel.defUI.callUI.observe(this, Observer {
            when(it) {

                is UIState.ShowLoading -> {
                    LogUtils.e("vm loading")
                    showLoading()
                }

                is UIState.DismissLoading -> {
                    LogUtils.e("vm dismiss")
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

    private fun createViewModel() {
        // Only the direct superclass is inspected, so the concrete activity must extend
        // BaseVMActivity<SomeVM> directly. If it does not, viewModel stays unassigned and the next
        // line throws.
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            val tp = type.actualTypeArguments[0]
            // A type argument that is not a plain Class falls back to BaseViewModel.
            val tClass = tp as? Class<VM> ?: BaseViewModel::class.java

            // Scoped to this activity's ViewModelStore, so the instance survives configuration
            // changes.
            viewModel = ViewModelProvider(this, ViewModelFactory())[tClass] as VM

        }
    }

}
