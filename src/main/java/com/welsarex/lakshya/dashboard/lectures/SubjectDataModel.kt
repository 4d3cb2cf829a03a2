/*
 * One subject's name, id and the chapters it contains.
 */
package com.welsarex.lakshya.dashboard.lectures

data class SubjectDataModel(
    val Subject_Name: String,
    val Subject_Id: String,
    val chapters: List<ChapterDataModel>
)
