/*
 * Loads a subject's lecture list and reports a watched video through ApiHelper, wrapping each
 * call's outcome in Resource states held in LiveData. Each request runs in viewModelScope and
 * posts loading first, then either success with the response or error with the exception text. The
 * downloading flag is written through setDownloading and read by observers of downloading.
 */
package com.welsarex.lakshya.dashboard.lectures

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welsarex.lakshya.rest.ApiHelper
import com.google.gson.JsonObject
import com.webosoft.singlenetworkcall.util.Resource
import kotlinx.coroutines.launch

class LectureViewModel constructor(val apiHelper: ApiHelper) : ViewModel() {

    /**
     * Holds loading, then success or error, for the latest fetchLecturedata call; observers reach
     * it through getMyLectures.
     */
    private var lectures_data = MutableLiveData<Resource<List<SubjectDataModel>>>()

    private var watchedResponse=MutableLiveData<Resource<JsonObject>>()

    private val _downloading = MutableLiveData<Boolean>()
    val downloading: LiveData<Boolean> = _downloading
    /**
     * Assigns value directly, so this must be called on the main thread, because LiveData throws
     * if value is set from a background thread.
     */
    fun setDownloading(downloading: Boolean) {
        _downloading.value = downloading
    }
    fun fetchLecturedata(subjectId: String,student_id :String) {
        println("subjectId = $subjectId  student_id = $student_id")
        viewModelScope.launch {
            // postValue may be called from any thread, but several quick posts can be merged, so
            // an observer might see only the final state.
            lectures_data.postValue(Resource.loading(null))
            try {

                val lectureList=apiHelper.getClassLecture1(subjectId,student_id)
                println("lecture main data = $lectureList")
                lectures_data.postValue(Resource.success(lectureList))
            } catch (e: Exception) {
                // Any exception, such as a network failure, becomes an error Resource carrying
                // e.toString() and no data.
                lectures_data.postValue(Resource.error(e.toString(), null))
            }
        }
    }


    fun postWatchedVideo(student_id: String, video_id: String) {
        println("postWatchedVideo called student id = $student_id  video id = $video_id")
        viewModelScope.launch {
            // Follows the same loading, then success or error, sequence as fetchLecturedata, but
            // stores the result in watchedResponse.
            watchedResponse.postValue(Resource.loading(null))
            try {
                val response = apiHelper.hitWatchingVideo(student_id, video_id)
                println("watched video response = $response")
                watchedResponse.postValue(Resource.success(response))
            } catch (e: Exception) {
                println("postWatchedVideo exception = ${e.message}")
                watchedResponse.postValue(Resource.error(e.toString(), null))
            }

        }
    }

    fun getMyLectures(): LiveData<Resource<List<SubjectDataModel>>> {
        return lectures_data
    }

}
