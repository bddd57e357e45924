/*
 * Copies launch extras from a WebIDEActivity's intent into its fields when ARouter injects the
 * activity. inject first looks up the SerializationService, casts the target, then reads each
 * extra by key. Int and boolean extras use the field's current value as the default, so a missing
 * key leaves that field unchanged. String and serializable extras become null when absent.
 */
package com.prinevia.popularscience.module.ide

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.garvabex.parents.net.bean.response.ChapterInfo

class `WebIDEActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target type, so this injector only
        // works for WebIDEActivity instances.
        val substitute = target as WebIDEActivity
        substitute.isChapterSkip = substitute.intent.getBooleanExtra("isChapterSkip", substitute.isChapterSkip)
        substitute.unitId  = substitute.intent.getIntExtra("unit_id",  substitute.unitId )
        substitute.subjectId  = substitute.intent.getIntExtra("subjectId",  substitute.subjectId )
        substitute.courseName = substitute.intent.getStringExtra("courseName")
        substitute.unitName = substitute.intent.getStringExtra("unitName")
        substitute.classId  = substitute.intent.getIntExtra("class_id",  substitute.classId )
        substitute.currentUnitSequence  = substitute.intent.getIntExtra("unitSequence",  substitute.currentUnitSequence )
        substitute.currentCourseLevel  = substitute.intent.getIntExtra("courseSequence",  substitute.currentCourseLevel )
        substitute.courseId  = substitute.intent.getIntExtra("course_id",  substitute.courseId )
        // The nullable cast means a missing "chapter" extra sets chapter to null instead of
        // throwing.
        substitute.chapter = substitute.intent.getSerializableExtra("chapter") as ChapterInfo?

    }
}
