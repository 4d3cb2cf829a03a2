/*
 * Fetches the demo videos for one package through ApiHelper in viewModelScope. The outcome is
 * exposed as LiveData of Resource. Each fetch posts loading, then either success with the list or
 * error with the exception text.
 */
package com.welsarex.lakshya.dashboard.demovideo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welsarex.lakshya.rest.ApiHelper
import com.webosoft.singlenetworkcall.util.Resource

import kotlinx.coroutines.launch

class DemoVideoViewModel (val apiHelper: ApiHelper) : ViewModel() {

    private var demoVideoList: MutableLiveData<Resource<List<DemoVideoModel>>> = MutableLiveData()

    fun fetchDemoVideo(package_id:String) {
        viewModelScope.launch {
            // postValue keeps only the latest pending value, so a fast response can replace
            // loading before observers ever see it.
            demoVideoList.postValue(Resource.loading(null))
            try {
                val demoVideos = apiHelper.getDemoVideo(package_id)
                println("demo video response $demoVideos")
                demoVideoList.postValue(Resource.success(demoVideos))
            } catch (e: Exception) {
                println("Exception response ${e.message}")
                // The error carries e.toString(), which is the class name plus the message, and
                // null data.
                demoVideoList.postValue(Resource.error(e.toString(), null))
            }
        }
    }
    /**
     * This hands out the same mutable instance, but typed as LiveData so observers cannot post to
     * it.
     */
    fun getDemoVideo(): LiveData<Resource<List<DemoVideoModel>>> {
        return demoVideoList
    }
}
