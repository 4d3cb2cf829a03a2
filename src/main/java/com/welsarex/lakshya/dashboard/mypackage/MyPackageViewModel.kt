/*
 * Loads a student's packages through ApiHelper in viewModelScope and exposes them as LiveData
 * holding a Resource in a loading, success or error state. Callers run fetchMyPackage and observe
 * getMyPackage. An empty result also triggers recursive deletion of a folder on external storage.
 */
package com.welsarex.lakshya.dashboard.mypackage

import android.os.Environment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welsarex.lakshya.rest.ApiHelper
import com.webosoft.singlenetworkcall.util.Resource

import java.io.File

import kotlinx.coroutines.launch

class MyPackageViewModel(private val apiHelper: ApiHelper): ViewModel()  {

    private var mypackage = MutableLiveData<Resource<List<MyPackageDataModel>>>()

    fun fetchMyPackage(student_id: String){
        println("student_id = $student_id")
        viewModelScope.launch{
            mypackage.postValue(Resource.loading(null))
            try {
                val packages = apiHelper.getMyPackage(student_id)
                println("packages = $packages")

                // Success is posted before the cleanup, so an exception from deleteDir lands in
                // the catch and posts an error afterwards.
                mypackage.postValue(Resource.success(packages))

                // No packages: remove the hidden .zzz folder on external storage
                if(packages.size == 0){
                    val dir = File(Environment.getExternalStorageDirectory(), "/.zzz")
                    deleteDir(dir)
                }
            }
            catch (e: Exception){
                mypackage.postValue(Resource.error(e.toString(), null))
            }

        }
    }

    fun getMyPackage(): LiveData<Resource<List<MyPackageDataModel>>> {

        return mypackage
    }

    /**
     * Deletes depth first and stops at the first child that fails, returning false; a path that
     * does not exist also returns false.
     */
    fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory()) {
            val children = dir.list()
            for (i in children!!.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        return dir.delete()
    }
}
