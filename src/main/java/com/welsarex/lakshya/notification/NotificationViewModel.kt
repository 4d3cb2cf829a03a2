/*
 * Loads a student's notifications through ApiHelper and exposes the outcome as LiveData.
 * fetchNotification first posts a loading state, then either the fetched list as success or the
 * exception text as error.
 */
package com.welsarex.lakshya.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welsarex.lakshya.rest.ApiHelper
import com.webosoft.singlenetworkcall.util.Resource

import kotlinx.coroutines.launch

class NotificationViewModel(private val apiHelper: ApiHelper) : ViewModel() {


    private var notificationData = MutableLiveData<Resource<List<NotificationModel>>>()
    /**
     * A read-only view of the mutable holder, so observers cannot post values themselves.
     */
    val notificationRes: LiveData<Resource<List<NotificationModel>>> get() = notificationData


    /**
     * Each call launches a new coroutine that is cancelled when the ViewModel is cleared.
     * Overlapping calls each post their own states.
     */
    fun fetchNotification(student_id:String) {
        viewModelScope.launch {
            // postValue delivers on the main thread, and posts made in quick succession may be
            // merged so that only the last one arrives.
            notificationData.postValue(Resource.loading(null))
            try {
                val notifications = apiHelper.getNotification(student_id)
                println("notification response $notifications")
                notificationData.postValue(Resource.success(notifications))
            } catch (e: Exception) {
                // Any exception ends in an error state with null data.
                notificationData.postValue(Resource.error(e.toString(), null))
            }
        }
    }

}
