/*
 * Receives a tapped subject's chapters and its row position.
 */
package com.welsarex.lakshya.dashboard.lectures

interface SubjectItemClick {
    fun subjectClickOn(chapterDataModel: List<ChapterDataModel>, position: Int)
}
