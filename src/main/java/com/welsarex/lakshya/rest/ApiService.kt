/*
 * Declares the HTTP requests to the backend with Retrofit annotations. Each method names a
 * relative path, says whether its arguments travel as query parameters, form fields or multipart
 * parts, and gives the type the response body is decoded into. The suspend methods return the
 * decoded body directly and throw on transport failures or non-success HTTP status. The two
 * payment methods at the end are not suspend: they return Call objects that the caller must
 * execute or enqueue itself.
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
import com.welsarex.lakshya.payment.PaymentModel
import com.welsarex.lakshya.payment_history.TransactionModel
import com.welsarex.lakshya.signup.GroupNameModel
import com.welsarex.lakshya.signup.SignUpModel
import com.google.gson.JsonObject

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {

    @FormUrlEncoded
    @POST("create_account")
    suspend fun signUp(
        @Field("fname") name: String?,
        @Field("email") email: String?,
        @Field("MobileNo") mobile: String?,
        @Field("DOBTxt") dob: String?,
        @Field("CityTxt") city: String?,
        @Field("StateTxt") state: String?,
        @Field("Addresstxt") address: String?,
        @Field("passwordTxt") pass: String?,
        @Field("ClassGroup") classGroup: String?
    ): SignUpModel

    @GET("GetClassgroup")
    suspend fun getClassGroup(): List<GroupNameModel>

    // Sent in the form body, so the password stays out of the address that logs record
    @FormUrlEncoded
    @POST("login")
    suspend fun login(
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("ip_add") ip_add: String?,
    ): LoginDataModel

    /**
     * The user id goes into the query string as id, for example profile?id=42, and the response is
     * read as a JSON array.
     */
    @GET("profile")
    suspend fun getProfileDetail(
        @Query("id") uid: String?
    ): List<UserDataModel>

    @GET("AllGetPackeg")
    suspend fun getAllPackage(
        @Query("student_id") student_id: String?
    ): List<PackageDataModel>

    @GET("getpackeg_bystudent")
    suspend fun getMyPackage(
        @Query("student_id") student_id: String?
    ): List<MyPackageDataModel>

    /**
     * Returns the same type as getAllPackage, but sends the student id in a POST form body instead
     * of the query string.
     */
    @FormUrlEncoded
    @POST("GetPackeg")
    suspend fun getPackage(
        @Field("student_id") student_id: String?
    ): List<PackageDataModel>

    @GET("GetClasslecture1")
    suspend fun getClassLecture1(
        @Query("subject_id") subject_id: String?,
        @Query("student_id") student_id: String?
    ): List<SubjectDataModel>

    @GET("buy_package?")
    suspend fun buyPackage(
        @Query("student_id") student_id: String?,
        @Query("package_id") package_id: String?
    ): BuyPackageDataModel

    /**
     * A form-encoded POST; Retrofit leaves a null student_id or video_id out of the body rather
     * than sending it empty.
     */
    @FormUrlEncoded
    @POST("watching_video")
    suspend fun hitWatchingVideo(
        @Field("student_id") student_id: String?,
        @Field("video_id") video_id: String?
    ): JsonObject

    /**
     * student_id is sent as its own named part next to the file part, whose name and headers come
     * from how the caller built it.
     */
    @Multipart
    @POST("profile_pic_update")
    suspend fun updateProfilePic(
        @Part("student_id") student_id: String?,
        @Part body: MultipartBody.Part?
    ): Any

    /**
     * The server receives the query key spelled exactly as packeg_id; the Kotlin name package_id
     * is only local.
     */
    @GET("get_demo_video")
    suspend fun getDemoVideo(
        @Query("packeg_id") package_id: String?
    ): List<DemoVideoModel>

    @GET("get_PackageSubject")
    suspend fun getSubject(
        @Query("packeg_id") package_id: String?
    ): List<SubjectListDataModel>

    @GET("fetch_banner")
    suspend fun getBanner(): List<BannerModel>

    /**
     * The reply is kept as a raw JsonObject rather than a model, so callers read its keys
     * themselves.
     */
    @GET("forget_pass_link_generate")
    suspend fun forgotPassword(
        @Query("contact") contact: String?
    ): JsonObject

    @GET("notification")
    suspend fun getNotification(
        @Query("student_id") student_id: String?
    ): List<NotificationModel>

    @GET("GetTransection")
    suspend fun getPaymentHistory(
        @Query("student_id") student_id: String?
    ): List<TransactionModel>

    // Pre Payment call
    @FormUrlEncoded
    @POST("PayNow")
    fun prePayment(@Field("packeg_id") package_id: String, @Field("student_id") student_id: String): Call<PaymentModel>

    // on success payment
    @FormUrlEncoded
    @POST("PaymentStatus")
    fun postPayment(@Field("packegid") package_id: String, @Field("studentid") student_id: String, @Field("payment_id") payment_id: String, @Field("transactions_id") transactions_id: String): Call<PaymentModel>
}
