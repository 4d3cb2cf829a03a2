package com.welsarex.lakshya

import android.widget.TextView
import com.welsarex.lakshya.login.LoginActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun startsLoginAndMain() {
        val server = startServer()
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        storeSession()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val header = main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("Test Student", header.findViewById<TextView>(R.id.user_name).text.toString())
        assertEquals("student@example.com", header.findViewById<TextView>(R.id.email).text.toString())
        waitUntil { main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }
        server?.stop()
    }
}
