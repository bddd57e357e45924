/*
 * Pairs a presenter that takes a chapter's identifiers and description to save learning progress
 * with a view that is handed the resulting LearningProgressResponse.
 */
package com.prinevia.popularscience.module.ide.contract

import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.base.impl.IPresenter
import com.garvabex.parents.net.bean.response.LearningProgressResponse

interface IDEContract {
    interface Presenter : IPresenter {
        fun saveLearningProgress(courseId: Int, unitId: Int, chapterId: Int, classId: Int, chapterType: String, description: String)
    }

    interface View : IBaseView {
        fun onSubmitProgress(chapter: LearningProgressResponse)
    }
}
