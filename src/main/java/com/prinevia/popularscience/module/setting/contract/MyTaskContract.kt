/*
 * Defines the view and presenter roles behind a task screen: getMyTask answers through putMyTask
 * or putMyTaskErrorCode, and getPersonalcenter answers through putPersonalcenter or
 * putPersonalcenterErrorCode, repeating the request declared in PersonalcenterContract under a
 * different error-callback name.
 */
package com.prinevia.popularscience.module.setting.contract

import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.impl.IPresenter
import com.garvabex.parents.net.bean.response.ICommons
import com.garvabex.parents.net.bean.response.MyTaskBeanItem
import com.garvabex.parents.net.bean.response.PersonalcenterBean

import java.util.ArrayList

interface MyTaskContract {
    interface View : IBaseView {
        fun putMyTask(data: ArrayList<MyTaskBeanItem>)
        fun putMyTaskErrorCode(error: String, errorCode: Int)
        fun onGetChaptersAndLearnedChapter(data: List<ICommons>)


        /**
         * 个人中心接口回调
         */
        fun putPersonalcenter(data: PersonalcenterBean)

        /**
         * 个人中心接口异常
         * @param error
         * @param errorCode
         */
        fun putPersonalcenterErrorCode(error: String, errorCode: Int)

    }

    interface Presenter : IPresenter {
        fun getMyTask(id: Int, classid: Int, courseId: Int, subjectId: Int, token: String)
        /**
         * Takes the token first, unlike getMyTask where it comes last; results reach the view as a
         * list of ICommons through onGetChaptersAndLearnedChapter.
         */
        fun getChapterDetailsAndLearnedChapter(token: String,
                                               id: Int,
                                               subjectId: Int,
                                               unitId: Int)

        /**
         *个人中心接口
         */
        fun getPersonalcenter(token: String)

    }

}
