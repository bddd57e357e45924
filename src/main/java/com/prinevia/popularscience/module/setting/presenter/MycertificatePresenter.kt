/*
 * Loads the user's certificates and sends an update for one certificate by id. Each result is
 * passed to its own success or error callback on the view.
 */
package com.prinevia.popularscience.module.setting.presenter

import com.garvabex.parents.pattern.BasePresenter
import com.garvabex.parents.rx.DataTransformUtil
import com.prinevia.popularscience.module.setting.contract.MycertificateContract

public class MycertificatePresenter : BasePresenter<MycertificateContract.View>(),
    MycertificateContract.Presenter {
    override fun getMycertificate(token: String) {
        addDisposable(
            DataTransformUtil.transformData(apiService.getMycertificate(token)),
            { view.putMycertificate(it.get()) },
            { msg, code ->
                if (code != 1005) {
                    // This runs only for codes other than 1005. A 1005 failure reaches no view
                    // callback, so the view gets neither data nor an error.
                    view.putMycertificateErrpr(msg, code)
                }

            })
    }

    /**
     * The id is sent unchanged, and the unwrapped response goes to putUpdataMycertificate.
     */
    override fun getUpdataMycertificate(id: Int) {
        addDisposable(
            DataTransformUtil.transformData(apiService.updataMycertificate(id)),
            { view.putUpdataMycertificate(it.get()) },
            { msg, code ->
                view.putUpdataMycertificateError(msg, code)
            })
    }
}
