/*
 * Fetches personal-center data with the token and passes the unwrapped result, or the failure's
 * message and code, to the matching view callback.
 */
package com.prinevia.popularscience.module.setting.presenter

import com.garvabex.parents.pattern.BasePresenter
import com.garvabex.parents.rx.DataTransformUtil
import com.prinevia.popularscience.module.setting.contract.PersonalcenterContract

public class PersonalcenterPresenter : BasePresenter<PersonalcenterContract.View>(),
    PersonalcenterContract.Presenter {
    override fun getPersonalcenter(token: String) {
        addDisposable(
            DataTransformUtil.transformData(apiService.getPersonalcenter(token)),
            { view.putPersonalcenter(it.get()) },
            { msg, code -> view.putPersonalcenterError(msg, code)
        })

    }


}
