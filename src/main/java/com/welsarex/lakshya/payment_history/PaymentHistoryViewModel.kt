/*
 * Fetches a student's payment history on the view model's coroutine scope and publishes loading,
 * success or error states through a read-only LiveData that observers watch.
 */
package com.welsarex.lakshya.payment_history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welsarex.lakshya.rest.ApiHelper
import com.webosoft.singlenetworkcall.util.Resource
import kotlinx.coroutines.launch

class PaymentHistoryViewModel(private val apiHelper: ApiHelper) : ViewModel() {

    private val paymentData = MutableLiveData<Resource<List<TransactionModel>>>()

    fun getPaymentHistory(student_id:String) {
        viewModelScope.launch {
            // Loading is posted before the request so observers can show progress; postValue hands
            // each state to the main thread.
            paymentData.postValue(Resource.loading(null))
            try {
                val list = apiHelper.getPaymentHistory(student_id)
                println("payment history response $list")
                paymentData.postValue(Resource.success(list))
            }catch (e:Exception){
                // Any exception becomes an error state holding its string form and no data.
                paymentData.postValue(Resource.error(e.toString(),null))
            }
        }
    }
    val history:LiveData<Resource<List<TransactionModel>>>
        get() = paymentData

}
