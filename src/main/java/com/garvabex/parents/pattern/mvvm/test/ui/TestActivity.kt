/*
 * Test screen on BaseVMActivity: two seconds after initData, it observes viewModel.getList and
 * logs each emitted value, plus the list size when non-empty. errorResponse logs error details,
 * while the loading hooks do nothing.
 */
package com.garvabex.parents.pattern.mvvm.test.ui

import android.os.Handler
import androidx.lifecycle.Observer
import com.garvabex.parents.base.LogUtils
import com.garvabex.parents.pattern.R
import com.garvabex.parents.pattern.mvvm.BaseVMActivity
import com.garvabex.parents.pattern.mvvm.test.vm.TestViewModel

class TestActivity : BaseVMActivity<TestViewModel>() {

    override fun initView() {

    }

    override fun initData() {
        // Handler() binds to the calling thread's looper, so the delayed block runs on that same
        // thread.
        Handler().postDelayed({
            // Passing this as the owner ties delivery to the activity lifecycle, so updates stop
            // once it is destroyed.
            viewModel.getList().observe(this, Observer {
                LogUtils.e("vm返回的数据 " + it)

                // The size is logged only for a non-null value whose list is neither null nor
                // empty.
                if (it != null && !it.list.isNullOrEmpty()) {
                    LogUtils.e("vm返回的数据 " + it?.list?.size)
                }
            })

        }, 2000)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

    override fun getTitleContent(): String {
        return "TestVM"
    }

    override fun showLoading() {

    }

    override fun dismissLoading() {

    }

    override fun errorResponse(netType: Int, errMsg: String, errCode: Int, errResponse: String) {
        LogUtils.e("vm 接受到errorResponse  $netType    $errMsg    $errCode    $errResponse")
    }

}
