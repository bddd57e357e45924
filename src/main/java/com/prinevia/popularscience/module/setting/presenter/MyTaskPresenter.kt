/*
 * Fetches three kinds of data for the task screen's view: personal-center data, a task list, and a
 * list that merges chapters with learned-chapter records. Each request is wrapped by
 * DataTransformUtil.transformData, which yields Optional values that the callbacks unwrap with
 * get(). The result is handed to addDisposable along with a success callback and an error callback
 * that takes a message and a code. The chapter list pairs two requests with Observable.zip, so the
 * view gets one callback only after both have answered.
 */
package com.prinevia.popularscience.module.setting.presenter

import android.util.Log
import com.google.gson.JsonObject
import com.garvabex.parents.net.bean.request.MyTaskRequest
import com.garvabex.parents.net.bean.response.ChapterDetailBean
import com.garvabex.parents.net.bean.response.ChapterLearnedBean
import com.garvabex.parents.net.bean.response.ICommons
import com.garvabex.parents.pattern.BasePresenter
import com.garvabex.parents.rx.DataTransformUtil
import com.prinevia.popularscience.module.ide.presenter.VideoPresenter
import com.prinevia.popularscience.module.setting.contract.MyTaskContract
import com.prinevia.popularscience.rx.Optional
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

public class MyTaskPresenter : BasePresenter<MyTaskContract.View>(), MyTaskContract.Presenter {

    override fun getPersonalcenter(token: String) {
        addDisposable(
            DataTransformUtil.transformData(apiService.getPersonalcenter(token)),
            { view.putPersonalcenter(it.get()) },
            { msg, code ->
                view.putPersonalcenterErrorCode(msg, code)
            })
    }

    /**
     * The four ids are packed into a MyTaskRequest body and sent with a JSON content type and the
     * token; failures go to putMyTaskErrorCode rather than a generic handler.
     */
    override fun getMyTask(id: Int, classid: Int, courseId: Int, subjectId: Int, token: String) {
        addDisposable(
            DataTransformUtil.transformData(
                apiService.getMyTask(
                    MyTaskRequest(
                        id,
                        classid,
                        courseId,
                        subjectId
                    ),
                    "application/json",
                    token
                )
            ),
            { view.putMyTask(it.get()) },
            { msg, code ->
                view.putMyTaskErrorCode(msg, code)
            })
    }

    override fun getChapterDetailsAndLearnedChapter(
        token: String,
        mId: Int,
        subjectId: Int,
        unitId: Int
    ) {
        Log.e("getChapterDetails", "getChapterDetailsAndLearnedChapter: $mId")
        // Both chapter requests go through VideoPresenter's apiService, not the one this presenter
        // inherits.
        val getChapterDetailsObserver: Observable<Optional<ChapterDetailBean>> =
            DataTransformUtil.transformData(
                VideoPresenter.apiService.getAllChapters(
                    token,
                    unitId,
                    mId,
                    subjectId,
                    "Script"
                )
            )

        // The learned-chapter request takes a JSON string, not the token; for example, mId 7 and
        // unitId 3 give {"user_id":7,"unitId":3}.
        val jsonObject = JsonObject().apply {
            addProperty("user_id", mId)
            addProperty("unitId", unitId)
        }
        val getLearnedChapterObserver: Observable<Optional<List<ChapterLearnedBean>>> =
            DataTransformUtil.transformData(VideoPresenter.apiService.getAllLearnedChapters(jsonObject.toString()))

        // Chapters first, then the learned chapters, in one list
        val observer = Observable.zip(
            getChapterDetailsObserver,
            getLearnedChapterObserver,
            BiFunction<Optional<ChapterDetailBean>, Optional<List<ChapterLearnedBean>>, List<ICommons>> { t1, t2 ->
                val data = arrayListOf<ICommons>()
                // Chapters are added only when the detail, its chapter list and at least one entry
                // exist. For example, 3 chapters and 2 learned entries give a 5-element list,
                // while null chapters with 2 learned entries give just those 2.
                if (t1.get() != null && t1.get().chapters != null && t1.get().chapters.size > 0) {
                    data.addAll(t1.get().chapters)
                }
                if (t2.get() != null) {
                    data.addAll(t2.get())
                }
                data
            })
        // If either request fails, zip fails as a whole, so no partial list reaches the view; the
        // error goes to onNetError with 0 as its first argument.
        addDisposable(observer,
            {
                view.onGetChaptersAndLearnedChapter(it)
            }, { msg, code ->
                view.onNetError(0, msg, code)
            }
        )
    }

}
