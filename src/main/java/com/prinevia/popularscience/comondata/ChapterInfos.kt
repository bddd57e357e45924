/*
 * Keeps one shared chapter list in a companion object and answers queries over it: the current
 * chapter, the chapter after a given one, the last PROJECT or EXAM entry, and lookup by id.
 * assembleData builds a list from raw chapters and learned records, setting isFinish and isCurrent
 * flags, but it does not store its result; the other methods read only currentChapterInfo.
 * maskChapterInfo and the reCurrent methods change flags on the shared ChapterInfo objects in
 * place, so every holder of the list sees the change.
 */
package com.prinevia.popularscience.comondata

import com.garvabex.parents.net.bean.response.ChapterInfo
import com.garvabex.parents.net.bean.response.ChapterLearnedBean

class ChapterInfos {

    companion object {
        /**
         * Shared by all callers and null until assigned; while it is null every lookup returns
         * null.
         */
        var currentChapterInfo: MutableList<ChapterInfo>? = null

        /**
         * The getter of a property named currentChapter would have the same JVM signature as
         * getCurrentChapter(), so JvmName renames it to avoid the clash.
         */
        val currentChapter: ChapterInfo?
            @JvmName("currentChapterValue") get() = getCurrentChapter()

        /**
         * The loop never breaks, so if several entries are flagged current, the last one wins.
         */
        fun getCurrentChapter(): ChapterInfo? {
            var temChapterInfo: ChapterInfo? = null
            currentChapterInfo?.let {
                for (chapterInfo in it) {
                    if (chapterInfo.isCurrent) {
                        temChapterInfo = chapterInfo
                    }
                }
            }
            return temChapterInfo
        }

        /**
         * Matches by id and returns the following entry; a match on the last entry yields null,
         * and with duplicate ids the later match wins.
         */
        fun getNextChapter(chapter: ChapterInfo): ChapterInfo? {
            var temChapterInfo: ChapterInfo? = null
            val size = currentChapterInfo?.size
            currentChapterInfo?.let {
                for ((index, temChapter) in it.withIndex()) {
                    if (chapter.id == temChapter.id && size != null && index != size - 1) {
                        temChapterInfo = currentChapterInfo!![index + 1]
                    }
                }
            }
            return temChapterInfo
        }

        /**
         * Walks backwards and stops at the first hit, so the result is the last PROJECT or EXAM
         * entry in list order.
         */
        fun getLastIDEChapter(): ChapterInfo? {
            var chapterInfo: ChapterInfo? = null
            currentChapterInfo?.let {
                for (index in it.size - 1 downTo 0) {
                    val temChapter = it[index]
                    if (temChapter.itemType == "PROJECT" || temChapter.itemType == "EXAM") {
                        chapterInfo = temChapter
                        break
                    }

                }
            }
            return chapterInfo
        }

        /**
         * Requires currentChapterInfo to be set, since the !! below throws otherwise. The chapter
         * is advanced only if it is flagged current. Example: with three entries and index 1
         * current, index 1 becomes finished and index 2 becomes current.
         */
        fun maskChapterInfo(chapterId: Int): MutableList<ChapterInfo>? {
            var index = -1
            currentChapterInfo?.let {
                for ((index_, temChapter) in it.withIndex()) {
                    if (temChapter.isCurrent && temChapter.id == chapterId) {
                        temChapter.isCurrent = false
                        temChapter.isFinish = true
                        index = index_
                    }
                }
            }
            // Not the current chapter, or no following chapter to mark as current
            if (index == -1 || index == currentChapterInfo!!.size - 1) {
                return currentChapterInfo
            }
            currentChapterInfo!![index + 1].isCurrent = true
            currentChapterInfo!![index + 1].isFinish = false
            return currentChapterInfo
        }

        fun getChaptById(id: Int): ChapterInfo? {
            var temChapterInfo: ChapterInfo? = null
            currentChapterInfo?.let {
                for (chapterInfo in it) {
                    if (chapterInfo.id == id) {
                        temChapterInfo = chapterInfo
                    }
                }
            }
            return temChapterInfo
        }

        /**
         * Only the entry whose id matches a chapter that is not current gets reCurrent; every
         * other entry is cleared.
         */
        fun maskRecurrentChapterInfo(chapter: ChapterInfo) {
            currentChapterInfo?.let {
                for (chapterInfo in it)
                    if (chapter.id == chapterInfo.id && !chapter.isCurrent) {
                        chapterInfo.reCurrent = true
                    }else{
                        chapterInfo.reCurrent = false
                    }
            }
        }

        fun clearRecurrent(){
            currentChapterInfo?.forEach {
                it.reCurrent = false
            }
        }


        /**
         * Hidden and TRANSITION items are dropped first, so all flag work and indexing below use
         * only the visible chapters.
         */
        fun assembleData(chapterInfo: MutableList<ChapterInfo>, learnedChapters: MutableList<ChapterLearnedBean>?): MutableList<ChapterInfo> {
            val temData = mutableListOf<ChapterInfo>()
            temData.clear()
            chapterInfo.forEach {
                if (!it.hide && it.itemType != "TRANSITION") {
                    temData.add(it)
                }
            }
            if (learnedChapters != null && learnedChapters.size > 0) {
                if (temData.size > 0) {
                    temData.forEach {
                        learnedChapters.forEach { learnData ->
                            if (learnData.chapterId == it.id) {
                                it.isFinish = true
                            }
                        }
                    }
                    // If the first chapter is finished, any unfinished chapter directly after a
                    // finished one becomes current. Example: finished, finished, open, open marks
                    // index 2.
                    if (temData[0].isFinish) {
                        var postion = 0
                        for (temChapter in temData) {
                            if (postion > 0) {
                                if (temData[postion - 1].isFinish && !temChapter.isFinish) {
                                    temChapter.isCurrent = true
                                }
                            }
                            postion++
                        }
                    }else{
                        temData[0].isCurrent = true
                    }
                }
                return temData
            }
            // With no learned records, the first visible chapter is current; an empty list stays
            // unmarked.
            temData.firstOrNull()?.isCurrent = true
            return temData
        }
    }
}
