package com.webosoft.tutor.rest

import android.os.Handler
import android.os.Looper
import com.welsarex.lakshya.rest.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {

    /**
     * Address of the API server; the service is rebuilt the next time it is read after a change.
     */
    var baseUrl = "http://localhost:8080/"

    private var builtFor: String? = null
    private lateinit var service: ApiService

    val apiService: ApiService
        get() {
            if (builtFor != baseUrl) {
                service = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks of enqueued calls run on the main thread, as Retrofit does on a phone.
                    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                    .build()
                    .create(ApiService::class.java)
                builtFor = baseUrl
            }
            return service
        }
}
