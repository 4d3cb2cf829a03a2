package com.welsarex.lakshya.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welsarex.lakshya.rest.ApiHelper
import com.webosoft.singlenetworkcall.util.Resource

import kotlinx.coroutines.launch

class NotificationViewModel(private val apiService: ApiHelper) : ViewModel() {


    private var notificationData = MutableLiveData<Resource<List<NotificationModel>>>()
    val notificationRes: LiveData<Resource<List<NotificationModel>>> get() = notificationData


    fun fetchNotification(student_id:String) {
        viewModelScope.launch {
            // Loading is posted first so observers see it before the result or error.
            notificationData.postValue(Resource.loading(null))
            try {
                val usersFromApi = apiService.getNotification(student_id)
                println("notification response $usersFromApi")
                notificationData.postValue(Resource.success(usersFromApi))
            } catch (e: Exception) {
                // Any exception becomes an error state carrying its toString text and no data.
                notificationData.postValue(Resource.error(e.toString(), null))
            }
        }
    }

}
