package com.garvabex.parents.pattern.mvvm

/**
 * Default no-op callback.
 */
internal object BaseViewModelLaunchItThrowErrorClosure : () -> Unit {
    override fun invoke() {
    }
}
