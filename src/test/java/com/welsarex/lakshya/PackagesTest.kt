/*
 * Covers the home and my-package lists, subjects, demo videos and the home banner timer reached
 * from MainActivity. Each test has a local server, a stored session and Constants.allPackage reset
 * to false before the activity is built. list polls until the current screen's recyclerView holds
 * the expected count and has bound its last row, so the row and text helpers find every holder up
 * to that count. assertScreen waits for a destination and compares string arguments on the current
 * back stack entry, which is how taps that navigate are checked.
 */
package com.welsarex.lakshya

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.welsarex.lakshya.dashboard.allpackage.PackageFragment
import com.welsarex.lakshya.exoplayer.PlayerActivity
import com.welsarex.lakshya.payment.PaymentActivity
import com.welsarex.lakshya.playing.VideoPlayActivity
import com.welsarex.lakshya.util.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.ApiServer

@RunWith(RobolectricTestRunner::class)
class PackagesTest {
    private var server: ApiServer? = null
    private lateinit var main: MainActivity
    /**
     * A getter, so each use fetches the controller from the current activity view.
     */
    private val nav get() = findNavController(main, R.id.nav_host_fragment)

    @Before
    fun start() {
        server = startServer()
        // A shared static flag, reset so each test starts from the same value whatever ran earlier
        // in the process.
        Constants.allPackage = false
        storeSession()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        server?.stop()
    }

    private fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        ?.childFragmentManager?.primaryNavigationFragment

    private fun list(count: Int): RecyclerView {
        var rv: RecyclerView? = null
        waitUntil {
            rv = screen()?.view?.findViewById(R.id.recyclerView)
            // Measured and laid out on every poll, since items can arrive after the last layout
            // and holders bind only during layout.
            rv?.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
            rv?.adapter?.itemCount == count && rv?.findViewHolderForAdapterPosition(count - 1) != null
        }
        return rv!!
    }

    private fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView

    private fun RecyclerView.text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()

    private fun drawer(item: Int) {
        // Opened without animation before the item is chosen.
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
    }

    private fun assertScreen(id: Int, vararg args: Pair<String, String>) {
        waitUntil { nav.currentDestination?.id == id }
        val bundle = nav.currentBackStackEntry!!.arguments!!
        // The key is passed as the assertion message, so a failure names the argument.
        args.forEach { (k, v) -> assertEquals(k, v, bundle.getString(k)) }
    }

    @Test
    fun homeListsStudentPackagesBannersAndOnlineTest() {
        // The home view from setup lists two packages and shows the banner pager with its
        // indicator.
        val rv = list(2)
        assertEquals("Science Starter", rv.text(0, R.id.package_name))
        assertEquals(listOf("Purchased", "Buy"), (0..1).map { rv.text(it, R.id.buy_package) })
        val pager = main.findViewById<ViewPager>(R.id.pager)
        waitUntil { pager.adapter!!.count == 3 }
        assertTrue(main.findViewById<View>(R.id.indicator).isShown)

        main.findViewById<Button>(R.id.onlineTest).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra(Constants.video_id)!!.endsWith("/student/1"))
    }

    @Test
    fun bannerTimerStopsWithItsView() {
        list(2)
        // java.util.Timer names its threads Timer-N, so this counts live timers.
        fun timers() = Thread.getAllStackTraces().keys.count { it.name.startsWith("Timer-") }
        val before = timers()
        nav.navigate(R.id.action_package_to_demo_video, Bundle().apply { putString("Packeg_Id", "2") })
        waitUntil { nav.currentDestination?.id == R.id.nav_demo_video }
        nav.popBackStack()
        // The count is taken while home is shown. Returning to that count after leaving and coming
        // back means the destroyed view's timer has ended rather than piling up beside the new
        // one.
        waitUntil { screen() is PackageFragment && screen()?.view != null && timers() == before }
    }

    @Test
    fun statusRulesForLabelsButtonAndRowTap() {
        // Choosing home from the drawer lists three packages and hides the banner pager.
        drawer(R.id.nav_home)
        val rv = list(3)
        assertEquals(View.GONE, main.findViewById<View>(R.id.pager_layout).visibility)
        assertEquals(listOf("Purchased", "Buy", "Pending"), (0..2).map { rv.text(it, R.id.buy_package) })

        // Buy on an unbought package opens payment with the package id, student id and price.
        rv.row(1).findViewById<Button>(R.id.buy_package).performClick()
        val pay = shadowOf(main).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, pay.component!!.className)
        assertEquals(listOf("2", "1", "799"), listOf("packegid", "studentid", "price").map { pay.getStringExtra(it) })

        rv.row(2).findViewById<Button>(R.id.buy_package).performClick()
        // A pending purchase shows a toast instead.
        assertEquals("Your Purchased Status is Pending", ShadowToast.getTextOfLatestToast())

        // Tapping a row body opens subjects even for an unbought package, passing status "1".
        rv.row(1).findViewById<View>(R.id.main_layout).performClick()
        assertScreen(R.id.nav_subject, "Packeg_Id" to "2", "Purchase_status" to "1", "Price" to "799")
        nav.popBackStack()

        // The list is fetched again after popping back. On a purchased package the button opens
        // subjects instead of payment.
        list(3).row(0).findViewById<Button>(R.id.buy_package).performClick()
        assertScreen(R.id.nav_subject, "Packeg_Id" to "1", "Packeg_Name" to "Science Starter", "Purchase_status" to "2")
    }

    @Test
    fun myPackagesOpenBoughtPackageSubjects() {
        drawer(R.id.nav_my_package)
        waitUntil { nav.currentDestination?.id == R.id.nav_my_package }
        val rv = list(1)
        assertEquals("Science Starter", rv.text(0, R.id.package_name))
        rv.row(0).findViewById<View>(R.id.main_layout).performClick()
        assertScreen(R.id.nav_subject, "Packeg_Id" to "1", "Purchase_status" to "2", "Price" to "499")
    }

    @Test
    fun subjectsOpenLectures() {
        list(2).row(0).findViewById<View>(R.id.main_layout).performClick()
        waitUntil { nav.currentDestination?.id == R.id.nav_subject }
        val rv = list(2)
        assertEquals(listOf("Physics", "Chemistry"), (0..1).map { rv.text(it, R.id.video_name) })
        rv.row(1).findViewById<View>(R.id.root_layout).performClick()
        // A subject row passes its own id along with the package arguments it received.
        assertScreen(R.id.nav_lecture, "SubjectId" to "12", "Packeg_Id" to "1", "Purchase_status" to "2", "Price" to "499")
    }

    @Test
    fun demoVideosOpenPlayer() {
        list(2)
        // Demo videos are opened directly by navigation action with package "2".
        nav.navigate(R.id.action_package_to_demo_video, Bundle().apply { putString("Packeg_Id", "2") })
        waitUntil { nav.currentDestination?.id == R.id.nav_demo_video }
        val rv = list(2)
        assertEquals("Geometry", rv.text(1, R.id.video_name))
        // Tapping a demo's image starts PlayerActivity with the lecture file URL.
        rv.row(1).findViewById<View>(R.id.subject_img).performClick()
        val play = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertTrue(play.getStringExtra("video_url")!!.endsWith("/media/lecture.mp4"))
    }
}
