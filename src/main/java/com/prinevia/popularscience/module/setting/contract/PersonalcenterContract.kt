/*
 * Declares the personal-center request on its own: the presenter takes a token and the view
 * receives either a PersonalcenterBean or an error message with code; MyTaskContract declares the
 * same success callback.
 */
package com.prinevia.popularscience.module.setting.contract

import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.impl.IPresenter
import com.garvabex.parents.net.bean.response.PersonalcenterBean

/**
 * name：PersonalcenterContract
 */
interface PersonalcenterContract {
    interface View : IBaseView {
        /**
         * 个人中心接口回调
         */
        fun putPersonalcenter(data: PersonalcenterBean)

        /**
         * 个人中心接口异常
         * @param error
         * @param errorCode
         */
        fun putPersonalcenterError(error: String, errorCode: Int)
    }

    interface Presenter : IPresenter {
        /**
         *  个人中心接口
         */
        fun getPersonalcenter(token: String)
    }


}
