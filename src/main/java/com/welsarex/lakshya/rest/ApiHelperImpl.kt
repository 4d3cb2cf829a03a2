/*
 * Adapts ApiService to the ApiHelper interface by forwarding each call with the same arguments, in
 * the same order, and returning the result untouched. There is no caching, retry, mapping or error
 * handling. Any exception thrown by the service call, such as a failed request, therefore reaches
 * the caller of ApiHelper as it is. The only state is the service passed to the constructor.
 */
package com.welsarex.lakshya.rest

import com.welsarex.lakshya.dashboard.allpackage.BuyPackageDataModel
import com.welsarex.lakshya.dashboard.allpackage.PackageDataModel
import com.welsarex.lakshya.dashboard.allpackage.model.BannerModel
import com.welsarex.lakshya.dashboard.demovideo.DemoVideoModel
import com.welsarex.lakshya.dashboard.lectures.SubjectDataModel
import com.welsarex.lakshya.dashboard.mypackage.MyPackageDataModel
import com.welsarex.lakshya.dashboard.subjectpackage.SubjectListDataModel
import com.welsarex.lakshya.login.LoginDataModel
import com.welsarex.lakshya.login.UserDataModel
import com.welsarex.lakshya.notification.NotificationModel
import com.welsarex.lakshya.payment_history.TransactionModel
import com.welsarex.lakshya.signup.GroupNameModel
import com.welsarex.lakshya.signup.SignUpModel
import com.google.gson.JsonObject

import okhttp3.MultipartBody

/**
 * The service is fixed at construction and nothing else is stored, so behaviour depends entirely
 * on which ApiService is supplied.
 */
class ApiHelperImpl(private val apiService: ApiService) : ApiHelper {

    override suspend fun signUp(
        fname: String?, email: String?, phone: String?, dob: String?, city: String?,
        state: String?, address: String?, pass: String?, classGroup: String?
    ): SignUpModel {
        // ApiService.signUp binds its arguments by position, so phone becomes the MobileNo field
        // and pass becomes passwordTxt. Reordering either parameter list without the other
        // silently mislabels the data.
        return apiService.signUp(fname,email,phone,dob,city,state,address,pass,classGroup)
    }

    override suspend fun getClassGroup(): List<GroupNameModel> {
        return apiService.getClassGroup()
    }

    override suspend fun login(username: String?, password: String?,ip_add: String?): LoginDataModel {
        return apiService.login(username,password,ip_add)
    }

    override suspend fun fetchUserProfile(uid: String?): List<UserDataModel> {
        // The names differ across layers: fetchUserProfile calls getProfileDetail, which sends uid
        // as the id query parameter.
        return apiService.getProfileDetail(uid)
    }

    override suspend fun getPackage(student_id: String?): List<PackageDataModel> {
        // Unlike getAllPackage below, this goes through a form POST, although both decode to the
        // same PackageDataModel list.
        return apiService.getPackage(student_id)
    }

    override suspend fun getAllPackage(student_id: String?): List<PackageDataModel> {
        return apiService.getAllPackage(student_id)
    }

    override suspend fun getMyPackage(student_id: String?): List<MyPackageDataModel> {
        return apiService.getMyPackage(student_id)
    }

    override suspend fun getClassLecture1(subject_id: String?, student_id: String?): List<SubjectDataModel> {
        // subject_id comes first to match the service signature; both are Strings, so a swap would
        // not be caught at compile time.
        return apiService.getClassLecture1(subject_id,student_id)
    }

    override suspend fun buyPackage(student_id: String?, package_id: String?): BuyPackageDataModel {
        return apiService.buyPackage(student_id, package_id)
    }

    override suspend fun hitWatchingVideo(student_id: String?, video_id: String?): JsonObject {
        return apiService.hitWatchingVideo(student_id, video_id)
    }

    override suspend fun updateProfilePic(student_id: String?, profile_pic: MultipartBody.Part?): Any {
        // The multipart file part is passed through exactly as the caller built it, and a null
        // part reaches the service unchanged.
        return apiService.updateProfilePic(student_id,profile_pic)
    }

    override suspend fun getDemoVideo(package_id: String?): List<DemoVideoModel> {
        return apiService.getDemoVideo(package_id)
    }

    override suspend fun getSubject(package_id: String?): List<SubjectListDataModel> {
        return apiService.getSubject(package_id)
    }

    override suspend fun getBanner(): List<BannerModel> {
        return apiService.getBanner()
    }

    override suspend fun forgotPassword(contact: String?): JsonObject {
        return apiService.forgotPassword(contact)
    }

    override suspend fun getNotification(student_id: String?): List<NotificationModel> {
        return apiService.getNotification(student_id)
    }

    override suspend fun getPaymentHistory(student_id: String?): List<TransactionModel> {
        return apiService.getPaymentHistory(student_id)
    }
}
