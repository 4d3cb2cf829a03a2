/*
 * Loads a student's packages, buys a package and loads banners through ApiHelper, exposing each
 * call's progress as Resource values on three LiveData streams. Each call launches a
 * viewModelScope coroutine that posts loading, then either success with the API result or error
 * with the exception text. Banners load on construction, while packages and purchases load only
 * when fetchPackage or buyPackage is called.
 */
package com.welsarex.lakshya.dashboard.allpackage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welsarex.lakshya.dashboard.allpackage.model.BannerModel
import com.welsarex.lakshya.rest.ApiHelper
import com.welsarex.lakshya.util.Constants
import com.webosoft.singlenetworkcall.util.Resource
import kotlinx.coroutines.launch

class PackageViewModel(private val apiHelper: ApiHelper) : ViewModel() {

    /**
     * The backing stores are private, so only this class posts to them; calls may overlap, and
     * each stream ends on whichever request posted last.
     */
    private var _packageList = MutableLiveData<Resource<List<PackageDataModel>>>()

    private var _buyPackageResponse = MutableLiveData<Resource<BuyPackageDataModel>>()

    private var _bannerList = MutableLiveData<Resource<List<BannerModel>>>()


    fun getPackageList(): LiveData<Resource<List<PackageDataModel>>> = _packageList

    fun getBuyPackageResponse(): LiveData<Resource<BuyPackageDataModel>> = _buyPackageResponse

    fun getBannerResponse(): LiveData<Resource<List<BannerModel>>> = _bannerList


    fun fetchPackage(student_id: String) {

        viewModelScope.launch {
            // postValue may be called from any thread; if the result is posted before the main
            // thread runs, observers may see only the final state and miss loading.
            _packageList.postValue(Resource.loading(null))

            try {
                // The flag is read on every call, so changing it between calls switches which
                // endpoint the next fetch uses.
                val package_list = if (Constants.allPackage)
                    apiHelper.getAllPackage(student_id)
                else
                    apiHelper.getPackage(student_id)

                _packageList.postValue(Resource.success(package_list))
            } catch (e: Exception) {
                _packageList.postValue(Resource.error(e.toString(), null))
            }
        }
    }

    fun buyPackage(student_id: String, package_id: String) {
        println("student id = $student_id   package_id = $package_id")
        viewModelScope.launch {
            _buyPackageResponse.postValue(
                Resource.loading(
                    null
                )
            )

            try {
                val buypackage = apiHelper.buyPackage(student_id,package_id)
                println("buy Success " + buypackage)
                _buyPackageResponse.postValue(Resource.success(buypackage))
            } catch (e: Exception) {
                println("Exception response "+e.message)
                println("buy package exception " + e.toString())
                _buyPackageResponse.postValue(Resource.error(e.toString(), null))
            }
        }
    }

    fun getBanner() {

        viewModelScope.launch {
            _bannerList.postValue(Resource.loading(null))
            try {
                val banner_response = apiHelper.getBanner()
                println("Banner response " + banner_response)
                _bannerList.postValue(Resource.success(banner_response))
            } catch (e: Exception) {
                println("Exception response "+e.message)
                _bannerList.postValue(Resource.error(e.toString(), null))
            }
        }
    }


    /**
     * This block runs after the properties above are initialized; moving it above them would make
     * getBanner post to an uninitialized _bannerList.
     */
    init {
        getBanner()
    }
}
