package com.welsarex.lakshya

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.webosoft.tutor.rest.RetrofitBuilder
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubserver.ApiServer
import java.time.Duration

/**
 * Starts a fresh stub API server and points the app at it; -Dlakshya.server=<address> uses a
 * running one instead (see the README).
 */
fun startServer(): ApiServer? {
    val running = System.getProperty("lakshya.server")
    if (running != null) {
        RetrofitBuilder.baseUrl = running
        return null
    }
    return ApiServer.start(0).also { RetrofitBuilder.baseUrl = it.baseUrl() }
}

/** Runs the main looper (and its clock) until the condition holds, as the app's replies come in. */
fun waitUntil(seconds: Int = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        Thread.sleep(20)
    }
    fail("condition not met in $seconds s")
}

fun prefs() = ApplicationProvider.getApplicationContext<Context>()
    .getSharedPreferences("ShareData", Context.MODE_PRIVATE)

/** The session LoginActivity stores for the seeded student. */
fun storeSession() {
    prefs().edit().putString("UserId", "1").putString("ApiKey", "key")
        .putString("stu_name", "Test Student").putString("stu_email", "student@example.com")
        .putString("stu_con_no", "9876543210").putString("stu_address", "1 Main Road").apply()
    com.welsarex.lakshya.util.Constants.student_id = "1"
}
