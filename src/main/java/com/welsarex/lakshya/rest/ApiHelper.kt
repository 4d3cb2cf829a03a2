/*
 * Declares the suspend network operations the rest of the app calls, one per server request, each
 * returning a parsed model, a list of models or a raw JSON object. ApiHelperImpl forwards each
 * call to ApiService, so callers depend on this interface rather than on the request definitions
 * themselves.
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
 * Every parameter is nullable, and nothing at this layer checks for null, so a missing value
 * travels on to ApiService unchanged.
 */
interface ApiHelper {

    /**
     * All arguments are positional Strings, so swapping two of them, such as email and phone,
     * still compiles and sends each value under the wrong form field.
     */
    suspend fun signUp(
        fname: String?,
        email: String?,
        phone: String?,
        dob: String?,
        city: String?,
        state: String?,
        address: String?,
        pass: String?,
        classGroup: String?
    ): SignUpModel

    suspend fun getClassGroup(): List<GroupNameModel>

    suspend fun login(username: String?, password: String?, ip_add: String?): LoginDataModel

    /**
     * Returns a list even for a single user id, because ApiService.getProfileDetail decodes the
     * response as a list.
     */
    suspend fun fetchUserProfile(uid: String?): List<UserDataModel>

    suspend fun getPackage(student_id: String?): List<PackageDataModel>

    suspend fun getAllPackage(student_id: String?): List<PackageDataModel>

    suspend fun getMyPackage(student_id: String?): List<MyPackageDataModel>

    suspend fun getClassLecture1(subject_id: String?, student_id: String?): List<SubjectDataModel>

    suspend fun buyPackage(student_id: String?, package_id: String?): BuyPackageDataModel

    suspend fun hitWatchingVideo(student_id: String?, video_id: String?): JsonObject

    /**
     * Returns Any, so callers receive the decoded body with no declared shape and must inspect it
     * themselves.
     */
    suspend fun updateProfilePic(student_id: String?, profile_pic: MultipartBody.Part?): Any

    suspend fun getDemoVideo(package_id: String?): List<DemoVideoModel>

    suspend fun getSubject(package_id: String?): List<SubjectListDataModel>

    suspend fun getBanner(): List<BannerModel>

    suspend fun forgotPassword(contact: String?): JsonObject

    suspend fun getNotification(student_id: String?): List<NotificationModel>

    suspend fun getPaymentHistory(student_id: String?): List<TransactionModel>
}
