/*
 * Runs the sign-up request in viewModelScope and publishes its progress as a Resource through
 * signUpResponse. Each call posts loading, then either success carrying the server's SignUpModel
 * or error carrying the exception's text.
 */
package com.welsarex.lakshya.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welsarex.lakshya.rest.ApiHelper
import com.webosoft.singlenetworkcall.util.Resource
import kotlinx.coroutines.launch

class SignUpViewModel(private val apiHelper: ApiHelper) : ViewModel() {

    private val signUpData = MutableLiveData<Resource<SignUpModel>>()
    val signUpResponse: LiveData<Resource<SignUpModel>> get() = signUpData

    fun signUp(
        name: String,
        email: String,
        mobile: String,
        dob: String,
        city: String,
        state: String,
        address: String,
        password: String,
        classGroup: String
    ) {
        viewModelScope.launch {
            signUpData.postValue(Resource.loading(null))
            try {
                val data = apiHelper.signUp(name, email, mobile, dob, city, state, address, password, classGroup)
                signUpData.postValue(Resource.success(data))
            } catch (e: Exception) {
                // e.toString() gives the exception class name followed by its message, and the
                // screen shows that whole string.
                signUpData.postValue(Resource.error(e.toString(), null))
            }
        }
    }
}
