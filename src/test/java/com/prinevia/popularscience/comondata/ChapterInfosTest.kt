/*
 * Plain JVM tests of ChapterInfos. assembleData filters a unit's chapters and marks the finished
 * ones and the current one. The navigation getters read the shared static currentChapterInfo,
 * which maskChapterInfo updates in place, so it must be assigned before they are called. Chapters
 * are parsed from JSON with Gson.
 */
package com.prinevia.popularscience.comondata

import com.garvabex.parents.net.bean.response.ChapterInfo
import com.garvabex.parents.net.bean.response.ChapterLearnedBean
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ChapterInfosTest {
    /**
     * Defaults to a visible VIDEO chapter. The empty info object keeps info from being null.
     */
    private fun chapter(id: Int, type: String = "VIDEO", hide: Boolean = false) =
        Gson().fromJson("""{"id":$id,"itemType":"$type","hide":$hide,"info":{}}""", ChapterInfo::class.java)

    private fun learned(id: Int) = Gson().fromJson("""{"chapterId":$id}""", ChapterLearnedBean::class.java)

    /**
     * Five chapters. Chapter 2 (TRANSITION) and chapter 4 (hidden) are expected to be dropped,
     * leaving 1 video, 3 project and 5 exam.
     */
    private fun unit() = mutableListOf(chapter(1), chapter(2, "TRANSITION"), chapter(3, "PROJECT"),
        chapter(4, hide = true), chapter(5, "EXAM"))

    @Test
    fun hiddenAndTransitionChaptersAreDroppedAndTheFirstIsCurrentWhenNothingIsFinished() {
        // A null list and an empty learned list must give the same result.
        for (learnedChapters in listOf<MutableList<ChapterLearnedBean>?>(null, mutableListOf())) {
            val chapters = ChapterInfos.assembleData(unit(), learnedChapters)
            assertEquals(listOf(1, 3, 5), chapters.map { it.id })
            assertEquals(listOf(true, false, false), chapters.map { it.isCurrent })
        }
    }

    @Test
    fun finishedChaptersAreMarkedAndTheFirstUnfinishedOneIsCurrent() {
        // The result is assigned to the shared static that the getters below read.
        ChapterInfos.currentChapterInfo = ChapterInfos.assembleData(unit(), mutableListOf(learned(1)))
        val chapters = ChapterInfos.currentChapterInfo!!
        assertEquals(listOf(true, false, false), chapters.map { it.isFinish })
        // With chapter 1 learned, the first unfinished chapter, 3, is current.
        assertEquals(3, ChapterInfos.getCurrentChapter()!!.id)
        assertEquals(5, ChapterInfos.getNextChapter(chapters[1])!!.id)
        // 5 is an EXAM chapter, yet it is expected to count as the last IDE chapter.
        assertEquals(5, ChapterInfos.getLastIDEChapter()!!.id)

        // Marking the current chapter 3 finishes it and moves current on to 5.
        ChapterInfos.maskChapterInfo(3)
        assertTrue(chapters[1].isFinish)
        assertFalse(chapters[1].isCurrent)
        assertEquals(5, ChapterInfos.getCurrentChapter()!!.id)

        // a chapter that is not the current one (a review) moves nothing
        ChapterInfos.maskChapterInfo(1)
        assertEquals(listOf(false, false, true), chapters.map { it.isCurrent })
        assertEquals(listOf(true, true, false), chapters.map { it.isFinish })
    }

    @Test
    fun aUnitWithNoVisibleChapterAssemblesEmpty() {
        // When every chapter is filtered out, the result is empty.
        assertEquals(0, ChapterInfos.assembleData(mutableListOf(chapter(2, "TRANSITION"), chapter(4, hide = true)), null).size)
    }
}
