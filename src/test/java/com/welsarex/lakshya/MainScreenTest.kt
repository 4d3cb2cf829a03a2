/*
 * Checks MainActivity's drawer, toolbar badge, profile photo upload, contact form, logout and
 * links to other apps under Robolectric, with a stored session and a local server per test. start
 * waits for the three home banners and idles a second of looper time. stop idles again before
 * stopping the server, so delayed home work runs while the server is still up. Drawer choices go
 * through the NavigationView menu and are checked against the nav controller's current
 * destination. Outgoing intents are taken one at a time from the activity's shadow.
 */
package com.welsarex.lakshya

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.webosoft.tutor.rest.RetrofitBuilder
import com.welsarex.lakshya.login.LoginActivity
import com.welsarex.lakshya.notification.NotificationActivity
import com.welsarex.lakshya.playing.VideoPlayActivity
import com.welsarex.lakshya.util.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.ApiServer
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private var server: ApiServer? = null
    private lateinit var main: MainActivity

    @Before
    fun start() {
        server = startServer()
        storeSession()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Home refreshes its banner pager 500 ms after the banners arrive; let that run in this test.
        waitUntil { main.findViewById<ViewPager>(R.id.pager).adapter?.count == 3 }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @After
    fun stop() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        server?.stop()
    }

    /**
     * Returns the id of the nav controller's current destination, or null if it has none.
     */
    private fun destination() = findNavController(main, R.id.nav_host_fragment).currentDestination?.id

    private fun select(id: Int) {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        shadowOf(getMainLooper()).idle()
    }

    /**
     * Removes and returns a started intent, so successive calls walk the queue until it yields
     * null.
     */
    private fun started() = shadowOf(main).nextStartedActivity

    private fun <T : View> view(id: Int) = main.findViewById<T>(id)

    @Test
    fun headerAndDrawerReachEveryScreen() {
        val header = main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("Test Student", header.findViewById<TextView>(R.id.user_name).text.toString())
        assertEquals("student@example.com", header.findViewById<TextView>(R.id.email).text.toString())
        header.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(R.id.nav_profile, destination())
        // Each menu item must lead to the destination with the same id, logout included.
        for (id in listOf(R.id.nav_home, R.id.nav_my_package, R.id.nav_payment_history, R.id.nav_save_videos,
                R.id.nav_join_group, R.id.nav_contact_us, R.id.nav_online_test, R.id.nav_logout)) {
            select(id)
            assertEquals(id, destination())
        }
        // The online-test item starts VideoPlayActivity. generateSequence drains the queued
        // intents until null, and first throws NoSuchElementException if none of them was that
        // start.
        val test = generateSequence { started() }.first { it.component?.className == VideoPlayActivity::class.java.name }
        assertTrue(test.getStringExtra(Constants.video_id)!!.endsWith("/onlinetest/student/1"))
    }

    @Test
    fun badgeOpensNotifications() {
        // The badge reads the static count when the options menu is rebuilt, hence the invalidate
        // and idle.
        Constants.mNotifCount = 3
        main.invalidateOptionsMenu()
        shadowOf(getMainLooper()).idle()
        val badge = view<Toolbar>(R.id.toolbar).menu.findItem(R.id.badge).actionView!!
        val count = badge.findViewById<TextView>(R.id.notify_count)
        assertEquals("3", count.text.toString())
        badge.performClick()
        // Tapping the badge hides the count before opening notifications.
        assertEquals(View.GONE, count.visibility)
        val intent = started()
        assertEquals(NotificationActivity::class.java.name, intent.component?.className)
        val list = Robolectric.buildActivity(NotificationActivity::class.java, intent).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.adapter?.itemCount == 2 }
        // measure(0, 0) is UNSPECIFIED in both directions; the layout bounds then let both rows
        // bind.
        rv.measure(0, 0)
        rv.layout(0, 0, 1000, 2000)
        assertEquals(listOf("Welcome to your classes", "New lectures added to Science Starter"), (0..1).map {
            rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.text).text.toString()
        })
        assertEquals(View.GONE, list.findViewById<ProgressBar>(R.id.progressBar).visibility)

        // Pointing the shared base URL at port 1 on loopback, where nothing is expected to answer,
        // makes the second load fail. The same intent is reused for that load.
        RetrofitBuilder.baseUrl = "http://127.0.0.1:1/"
        val failed = Robolectric.buildActivity(NotificationActivity::class.java, intent).setup().get()
        // Any toast ends the wait, as the failure text is not fixed here.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(View.GONE, failed.findViewById<ProgressBar>(R.id.progressBar).visibility)
    }

    @Test
    fun profileShowsDetailsAndChangesPhoto() {
        main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("Test Student", "student@example.com", "9876543210", "1 Main Road"),
            listOf(R.id.name, R.id.email, R.id.contact, R.id.address).map { view<TextView>(it).text.toString() })

        view<View>(R.id.change_photo).performClick()
        // The photo button starts a content picker for a result.
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val photo = byteArrayOf(1, 2, 3, 4)
        val uri = Uri.parse("content://gallery/photo1")
        // Registering a stream lets the activity read the four test bytes from the picked Uri.
        shadowOf(main.contentResolver).registerInputStream(uri, photo.inputStream())
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        // The stored profile_path is a URL; reading it back must return exactly the picked bytes.
        waitUntil { prefs().getString(Constants.profile_path, "")!!.isNotEmpty() }
        assertTrue(URL(prefs().getString(Constants.profile_path, "")).readBytes().contentEquals(photo))
    }

    @Test
    fun contactUsSendsFeedbackMail() {
        select(R.id.nav_contact_us)
        view<View>(R.id.sendBtn).performClick()
        // An empty feedback gives a toast and starts nothing.
        assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast())
        assertNull(started())
        view<EditText>(R.id.feedbackTxt).setText("Great lectures")
        view<View>(R.id.sendBtn).performClick()
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The send intent is wrapped in a chooser under EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Great lectures", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun logoutClearsSessionAndOpensLogin() {
        select(R.id.nav_logout)
        view<View>(R.id.loginBtn).performClick()
        // The session keys are cleared synchronously on tap, while the login start is awaited.
        assertNull(prefs().getString("UserId", null))
        assertNull(prefs().getString("ApiKey", null))
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, started().component?.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun shareRateAndJoinGroupOpenOtherApps() {
        select(R.id.nav_share)
        // Share also goes through a chooser; its text ends with the app's store id.
        val share = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.welsarex.lakshyaacadmi"))
        select(R.id.nav_rate_us)
        assertEquals("market://details?id=com.welsarex.lakshyaacadmi", started().dataString)
        select(R.id.nav_join_group)
        view<View>(R.id.joinGroup).performClick()
        assertEquals("https://t.me/example_group", started().dataString)
    }
}
