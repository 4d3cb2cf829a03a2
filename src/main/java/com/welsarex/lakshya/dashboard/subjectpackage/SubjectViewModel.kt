/*
 * Loads the subjects of one package through ApiHelper and exposes the outcome as LiveData. Each
 * fetchSubject call posts loading, then either success with the returned list or error with the
 * exception text.
 */
package com.welsarex.lakshya.dashboard.subjectpackage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welsarex.lakshya.rest.ApiHelper
import com.webosoft.singlenetworkcall.util.Resource

import kotlinx.coroutines.launch

class SubjectViewModel(private val apiHelper: ApiHelper) : ViewModel() {

    private var subjectList = MutableLiveData<Resource<List<SubjectListDataModel>>>()

    /**
     * Each call starts its own coroutine and earlier ones are not cancelled, so whichever finishes
     * last sets the final value.
     */
    fun fetchSubject(package_id:String) {
        viewModelScope.launch {
            subjectList.postValue(Resource.loading(null))
            try {
                val subject = apiHelper.getSubject(package_id)
                println("subject = $subject")
                subjectList.postValue(Resource.success(subject))
            } catch (e: Exception) {
                println("Exception = ${e.message}")
                // The error state carries no data, so observers get no list from a failed load.
                subjectList.postValue(Resource.error(e.toString(), null))
            }
        }
    }

    fun getSubjectList(): LiveData<Resource<List<SubjectListDataModel>>> {
        return subjectList
    }


}
