/*
 * Runs login, user profile, forgot password and class group requests through ApiHelper and reports
 * each in its own LiveData as a Resource: loading first, then success with the data or error with
 * the exception text. Each private MutableLiveData is written only here and exposed read-only by
 * its getter. callLogin and classGroup launch in viewModelScope, while fetchProfileDetail and
 * forgotPassword are suspend functions the caller must run in a coroutine.
 */
package com.welsarex.lakshya.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welsarex.lakshya.rest.ApiHelper
import com.welsarex.lakshya.signup.GroupNameModel
import com.google.gson.JsonObject
import com.webosoft.singlenetworkcall.util.Resource
import kotlinx.coroutines.launch

class LoginViewModel(private val apiHelper: ApiHelper): ViewModel() {
     private var loginData = MutableLiveData<Resource<LoginDataModel>>()
     private var profileData = MutableLiveData<Resource<List<UserDataModel>>>()
     private var forgotPassData = MutableLiveData<Resource<JsonObject>>()
     private val classGroupData = MutableLiveData<Resource<List<GroupNameModel>>>()

    /**
     * The getters return the mutable holders typed as LiveData, so observers can read but not
     * post.
     */
    fun getLoginResponse():LiveData<Resource<LoginDataModel>>{
        return loginData
    }
    fun getUserProfile():LiveData<Resource<List<UserDataModel>>>{
        return profileData
    }

    fun getForgotPassResponse():LiveData<Resource<JsonObject>>{
        return  forgotPassData
    }

    fun getClassGroup():LiveData<Resource<List<GroupNameModel>>> {
        return  classGroupData
    }

    fun callLogin(username: String, password: String,deviceId: String) {
        viewModelScope.launch{
            // postValue delivers on the main thread later, so observers may miss this loading
            // value if the result is posted first.
            loginData.postValue(Resource.loading(null))
            try {
                val data = apiHelper.login(username,password,deviceId)
                loginData.postValue(Resource.success(data))
            } catch (e: Exception) {
                // Any exception from the call becomes an error Resource with null data, and
                // nothing is rethrown.
                loginData.postValue(Resource.error(e.toString(), null))
            }

        }
    }

    suspend fun fetchProfileDetail(uid: String) {

        profileData.postValue(Resource.loading(null))
        try {
             val data = apiHelper.fetchUserProfile(uid)
            println(data)
            profileData.postValue(Resource.success(data))

        } catch (e: Exception) {
            profileData.postValue(Resource.error(e.toString(), null))
        }
    }

    suspend fun forgotPassword(contact: String){
        forgotPassData.postValue(Resource.loading(null))
        try {
            val data = apiHelper.forgotPassword(contact)
            println("forgot password response $data")
            forgotPassData.postValue(Resource.success(data))

        } catch (e: Exception) {
            forgotPassData.postValue(Resource.error(e.toString(), null))
        }
    }

    fun classGroup() {
        viewModelScope.launch {
            classGroupData.postValue(Resource.loading(null))
            try {
                val data = apiHelper.getClassGroup()
                classGroupData.postValue(Resource.success(data))
            } catch (e: Exception) {
                // This follows the same pattern as callLogin, so a failed request leaves null data
                // in classGroupData.
                classGroupData.postValue(Resource.error(e.toString(), null))
            }
        }
    }


}
