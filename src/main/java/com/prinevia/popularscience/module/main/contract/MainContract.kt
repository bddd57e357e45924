/*
 * Declares a View and Presenter pair built on IBaseView and IPresenter. The presenter methods take
 * login names and codes, student fields and tokens, and the view methods accept JsonElement,
 * UserInfoBean or PersonalcenterBean data, or an error message with a code.
 */
package com.prinevia.popularscience.module.main.contract

import com.google.gson.JsonElement
import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.impl.IPresenter
import com.garvabex.parents.base.user.UserInfoBean
import com.garvabex.parents.net.bean.response.PersonalcenterBean

interface  MainContract{
    interface View: IBaseView {
        fun putRegisteredstatus(get: JsonElement)

        fun putAboutLogin(error: String, errCode: Int)

        fun AboutLogin(data: UserInfoBean)

        /**
         * Unlike putRegisteredstatus, this accepts a null JsonElement.
         */
        fun putUpdatainformation(get: JsonElement?)
        fun putUpdata(error: String, errorCode: Int)
        fun putselectStudent(data:PersonalcenterBean)
    }
    interface Presenter: IPresenter {  //登录
        fun getRegisteredstatus()
        fun getLogin(loginName: String, loginCode: String)
        fun getRegistered(loginName: String, loginCode: String)  //修改信息
        fun getUpdatainformation(studentId: Int, name: String, sex: Int, gradeId: Int, tokens: String)
        fun getselectStudent(tokens: String)

    }
}
