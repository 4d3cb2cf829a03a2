/*
 * Drives the lectures screen, the web and native video players, the notes PDF viewer and the
 * download service under Robolectric, checking views, started intents, toasts and notifications
 * against a local server. JUnit builds a fresh instance per test, so each test gets its own server
 * from the field initialiser. openLectures stores a session, builds MainActivity and navigates to
 * nav_lecture with the arguments a subject screen would pass. row, chapter and video then lay the
 * lists out at a fixed size to reach nested rows. lectures reads the same API directly, letting
 * tests compare the screen with server data and watch server-side changes such as the watched
 * flag.
 */
package com.welsarex.lakshya

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper.getMainLooper
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.webosoft.tutor.rest.RetrofitBuilder
import com.welsarex.lakshya.dashboard.lectures.AdapterVideo
import com.welsarex.lakshya.dashboard.lectures.LectureFragment
import com.welsarex.lakshya.dashboard.savevideo.MySaveVideos
import com.welsarex.lakshya.downloadservice.DownloadService
import com.welsarex.lakshya.exoplayer.PlayerActivity
import com.welsarex.lakshya.payment.PaymentActivity
import com.welsarex.lakshya.playing.VideoPlayActivity
import com.welsarex.lakshya.rest.ApiHelperImpl
import com.welsarex.lakshya.util.Constants
import com.welsarex.lakshya.util.PDFViewerActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LecturesTest {
    private val server = startServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set only by openLectures. screen() and the intent checks on main need that call first, or
     * lateinit throws.
     */
    private lateinit var main: MainActivity

    @After
    fun stop() {
        server?.stop()
    }

    /**
     * Blocks the test thread until the API answers, using the same ApiHelperImpl and
     * RetrofitBuilder service as the app, with the fixed second argument "1". Results index as
     * subject, then chapters, then video, as in [0].chapters[0].video[1].
     */
    private fun lectures(subject: String) = runBlocking { ApiHelperImpl(RetrofitBuilder.apiService).getClassLecture1(subject, "1") }

    /**
     * Returns the fragment the nav host currently shows. The !! fails if the host is absent, while
     * a missing primary fragment yields null.
     */
    private fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment

    // Subject "11" of package 1 (purchased) or "21" of package 2 (not purchased), as SubjectFragment passes them.
    private fun openLectures(subject: String, chapters: Int = 2): View {
        storeSession()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Subject "21" gets package 2 with Purchase_status "1" and price 799, which the tests
        // treat as locked (Buy label, expanded sheet). Every other subject, including "99", gets
        // package 1 with status "2" and price 499, shown as Purchased.
        val args = if (subject == "21") bundleOf("Packeg_Id" to "2", "Packeg_Name" to "Maths Plus", "Purchase_status" to "1", "Price" to "799")
        else bundleOf("Packeg_Id" to "1", "Packeg_Name" to "Science Starter", "Purchase_status" to "2", "Price" to "499")
        findNavController(main, R.id.nav_host_fragment).navigate(R.id.nav_lecture, bundleOf("SubjectId" to subject).apply { putAll(args) })
        // Waits for an adapter holding exactly the expected number of chapters. A null adapter
        // compares as not equal, so with chapters = 0 the wait ends only once an empty adapter is
        // attached.
        waitUntil { screen()?.view?.findViewById<RecyclerView>(R.id.chapterRecycler)?.adapter?.itemCount == chapters }
        return screen()!!.requireView()
    }

    private fun row(list: RecyclerView, i: Int): View {
        // Exact 1000 by 4000 pixel specs and a matching layout make the list bind the rows that
        // fit. findViewHolderForAdapterPosition returns null for unbound positions, which the !!
        // turns into a failure.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun chapter(v: View, i: Int) = row(v.findViewById(R.id.chapterRecycler), i)
    /**
     * Looks inside a chapter row's own recyclerView_video, so video(v, 0, 1) is the second video
     * of the first chapter.
     */
    private fun video(v: View, chapter: Int, i: Int) = row(chapter(v, chapter).findViewById(R.id.recyclerView_video), i)
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * Returns the text line of notification id from the shadow NotificationManager, or null when
     * nothing with that id is posted.
     */
    private fun notice(id: Int) = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)
        ?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()
    private fun sheet(v: View) = BottomSheetBehavior.from(v.findViewById<View>(R.id.buy).parent as View)

    @Test
    fun lecturesListedAndPlayedVideoReportedWatched() {
        val v = openLectures("11")
        val subjects = v.findViewById<RecyclerView>(R.id.subjectRecycler)
        assertEquals("Physics", text(row(subjects, 0), R.id.subject_txt))
        assertEquals("Chemistry", text(row(subjects, 1), R.id.subject_txt))
        assertEquals("Physics chapter 2", text(chapter(v, 1), R.id.chapter_header))
        assertEquals("Purchased", text(v, R.id.buy))
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet(v).state)
        val video = video(v, 0, 1)
        assertEquals("Physics lecture 1.2", text(video, R.id.video_title))
        // The server starts with this video unwatched; the wait below sees it flip to "1" after
        // the tap.
        assertEquals("0", lectures("11")[0].chapters[0].video[1].watched)
        video.performClick()
        // The tap does not start playback at once: nothing is queued until the main looper has run
        // for 500 ms.
        assertNull(shadowOf(main).peekNextStartedActivity())
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        val play = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, play.component?.className)
        assertEquals("vid-1112", play.getStringExtra(Constants.video_id))
        waitUntil { lectures("11")[0].chapters[0].video[1].watched == "1" }
        // Picking the second subject reloads the chapter list for it, so chapter 0 then belongs to
        // Chemistry.
        row(subjects, 1).findViewById<View>(R.id.subject_txt).performClick()
        assertEquals("Chemistry chapter 1", text(chapter(v, 0), R.id.chapter_header))
    }

    @Test
    fun lockedItemsOpenBuySheet() {
        val v = openLectures("21")
        val sheet = sheet(v)
        // A locked package opens with the buy sheet already expanded.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        assertEquals("Buy", text(v, R.id.buy))
        assertEquals("\u20b9 799", text(v, R.id.price))
        val video = video(v, 0, 1)
        // Tapping the row, its download icon, its PDF link and the chapter PDF icon must each
        // re-expand the sheet. The sheet is therefore hidden, and allowed to settle, before every
        // tap.
        for (tap in listOf(video, video.findViewById(R.id.download_video), video.findViewById(R.id.view_pdf), chapter(v, 0).findViewById<View>(R.id.pdf_img))) {
            sheet.state = BottomSheetBehavior.STATE_HIDDEN
            waitUntil { sheet.state == BottomSheetBehavior.STATE_HIDDEN }
            tap.performClick()
            waitUntil { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        }
        // A second of looper time lets any delayed start run; none of the four taps may start an
        // activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(shadowOf(main).nextStartedActivity)
        v.findViewById<View>(R.id.buy).performClick()
        val pay = shadowOf(main).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, pay.component?.className)
        assertEquals(listOf("2", "1", "799", "Maths Plus"), listOf("packegid", "studentid", "price", "package_name").map { pay.getStringExtra(it) })
    }

    @Test
    fun videoPageLoadsTheAddress() {
        val address = lectures("11")[0].chapters[0].video[0].video_path
        // Built directly with the first video's path under Constants.video_id, the key the
        // lectures screen uses for its start.
        val page = Robolectric.buildActivity(VideoPlayActivity::class.java,
            Intent(app, VideoPlayActivity::class.java).putExtra(Constants.video_id, address)).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)
        assertEquals(address, shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.progressBar).visibility)
        // Robolectric's WebView does not load pages, so the client's onPageFinished is invoked by
        // hand to check that it hides the spinner.
        shadowOf(web).webViewClient.onPageFinished(web, address)
        assertEquals(View.GONE, page.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun playerGetsTheAddress() {
        val address = lectures("11")[0].chapters[0].video[0].video_path
        val controller = Robolectric.buildActivity(PlayerActivity::class.java,
            Intent(app, PlayerActivity::class.java).putExtra("video_url", address)).setup()
        val player = controller.get().findViewById<PlayerView>(R.id.player_view).player!!
        assertEquals(Uri.parse(address), player.currentMediaItem!!.playbackProperties!!.uri)
        // After setup the player has a media item and has left STATE_IDLE; pausing and stopping
        // the activity returns it to idle.
        assertNotEquals(Player.STATE_IDLE, player.playbackState)
        controller.pause().stop()
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }

    @Test
    fun notesPdfDownloadedAndOpened() {
        val v = openLectures("11")
        // The chapter PDF icon starts PDFViewerActivity with the chapter's ChapterPdf as the url
        // extra.
        chapter(v, 0).findViewById<View>(R.id.pdf_img).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(PDFViewerActivity::class.java.name, open.component?.className)
        assertEquals(lectures("11")[0].chapters[0].ChapterPdf, open.getStringExtra("url"))
        val pdf = Robolectric.buildActivity(PDFViewerActivity::class.java, open).setup().get()
        // Ending in " PDF" matches both the load-failure and the open-failure toasts. The wait
        // ends on either, and the assert that follows tells them apart.
        waitUntil { ShadowToast.getTextOfLatestToast()?.endsWith(" PDF") == true }
        assertEquals(View.GONE, pdf.findViewById<ProgressBar>(R.id.progressBar).visibility)
        assertEquals("Unable to open PDF", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun videoDownloadedThenListedInSavedVideos() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val v = openLectures("11")
        // The download icon ignores taps in the first 4 s of uptime.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4))
        video(v, 0, 1).findViewById<View>(R.id.download_video).performClick()
        // The download icon starts DownloadService, not an activity, passing file_name and
        // download_path extras.
        val start = shadowOf(main).nextStartedService
        assertEquals(DownloadService::class.java.name, start.component?.className)
        assertEquals("vid-1112", start.getStringExtra("file_name"))
        // Robolectric only records started services, so the service is built from the same intent
        // and onStartCommand is driven by hand.
        Robolectric.buildService(DownloadService::class.java, start).create().startCommand(0, 1)
        // The expected destination is the .zzz folder under external storage, with the file name
        // plus .apk.
        val file = File(Environment.getExternalStorageDirectory(), ".zzz/vid-1112.apk")
        waitUntil { file.exists() }
        assertArrayEquals(URL(start.getStringExtra("download_path")).readBytes(), file.readBytes())
        waitUntil { notice(1) == "Download complete" }

        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_save_videos, 0)
        waitUntil { screen() is MySaveVideos && screen()?.view != null }
        val saved = row(screen()!!.requireView().findViewById(R.id.recyclerView), 0)
        // The row title and the path handed to PlayerActivity are checked separately. The title
        // must read vid-1112.mp4, and the extra must be the written file's path.
        assertEquals("vid-1112.mp4", text(saved, R.id.titleText))
        saved.findViewById<View>(R.id.cardView).performClick()
        val play = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component?.className)
        assertEquals(file.path, play.getStringExtra("video_url"))

        // Back from another screen, the list is read afresh, not appended to.
        findNavController(main, R.id.nav_host_fragment).navigate(R.id.nav_profile)
        shadowOf(getMainLooper()).idle()
        findNavController(main, R.id.nav_host_fragment).popBackStack()
        waitUntil { screen() is MySaveVideos && screen()?.view != null }
        assertEquals(1, screen()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun savedVideoPlaysOnRepeatedTapAndOffline() {
        val v = openLectures("11")
        val file = File(Environment.getExternalStorageDirectory(), ".zzz/vid-1112.apk")
        // Writes the video's bytes to the download location directly, so the adapter finds a saved
        // copy without running the service.
        file.parentFile!!.mkdirs()
        file.writeBytes(URL(lectures("11")[0].chapters[0].video[1].link).readBytes())
        val row = video(v, 0, 1)
        val adapter = chapter(v, 0).findViewById<RecyclerView>(R.id.recyclerView_video).adapter as AdapterVideo
        // A second tap inside the 4 s guard is ignored; with no network the saved file still plays.
        for (offline in listOf(false, true)) {
            if (offline) server!!.stop()
            // Four seconds of looper time clear the tap guard before each first tap.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4))
            row.findViewById<View>(R.id.download_video).performClick()
            // A non-zero temp_video_size shows the adapter has handled the first tap before the
            // second one arrives.
            waitUntil { adapter.temp_video_size != 0L }
            row.findViewById<View>(R.id.download_video).performClick()
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7))
            // nextStartedActivity removes the intent it returns, so each pass checks its own
            // start.
            assertEquals(PlayerActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
            assertTrue(file.exists())
        }
    }

    @Test
    fun failuresShowTheirMessages() {
        // Subject "99" has no chapters, so the list settles at zero rows and the screen shows
        // "Chapter is empty".
        openLectures("99", chapters = 0)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Chapter is empty" }

        val pdf = Robolectric.buildActivity(PDFViewerActivity::class.java,
            Intent(app, PDFViewerActivity::class.java).putExtra("url", RetrofitBuilder.baseUrl + "media/missing.pdf")).setup().get()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Unable to load PDF" }
        assertEquals(View.GONE, pdf.findViewById<ProgressBar>(R.id.progressBar).visibility)

        val download = Intent(app, DownloadService::class.java)
            .putExtra("download_path", RetrofitBuilder.baseUrl + "media/missing.mp4").putExtra("file_name", "vid-1112")
        Robolectric.buildService(DownloadService::class.java, download).create().startCommand(0, 1)
        waitUntil { notice(1) == "Download failed" }
        val root = Environment.getExternalStorageDirectory()
        // Both the final and the _tmp folder must be empty after a failed download. list() returns
        // null for a folder that does not exist, which the !! turns into a failure.
        assertEquals(0, File(root, ".zzz").list()!!.size + File(root, ".zzz_tmp").list()!!.size)

        // A refused download chosen into a file ends: no crash, no "downloading" left behind.
        val lectures = screen() as LectureFragment
        // The fragment method is called directly. The picker result is then faked with request
        // code 2 and a content Uri backed by an in-memory stream registered on the shadow
        // resolver.
        lectures.clickOnVideoDownload(RetrofitBuilder.baseUrl + "media/missing.mp4", "vid-1112")
        val chosen = Uri.parse("content://documents/chosen.mp4")
        shadowOf(app.contentResolver).registerOutputStream(chosen, java.io.ByteArrayOutputStream())
        lectures.onActivityResult(2, Activity.RESULT_OK, Intent().setData(chosen))
        waitUntil { ShadowToast.getTextOfLatestToast() == "Download failed" }
        assertEquals(false, lectures.viewModel.downloading.value)
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(0))

        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_save_videos, 0)
        waitUntil { screen() is MySaveVideos && screen()?.view != null }
        // With nothing saved by the failed attempts, the saved-videos screen shows its error text.
        assertEquals(View.VISIBLE, screen()!!.requireView().findViewById<View>(R.id.errorText).visibility)
    }
}
