/*
 * Sets up the app's main screen: a toolbar and a navigation drawer driven by the Navigation
 * component, a drawer header filled from saved student data, a notification badge in the options
 * menu, and in-app updates from Google Play. onCreate wires the drawer and then starts the update
 * check. The check asks the update manager for update info and, once that succeeds, sends it to
 * the immediate or flexible path chosen by APP_UPDATE_TYPE_SUPPORTED. Both paths start the Play
 * update flow with REQUEST_UPDATE, whose result arrives in onActivityResult. The badge count lives
 * in Constants.mNotifCount and is redrawn by setNotifCount whenever the menu is built or the badge
 * is tapped.
 */
package com.welsarex.lakshya

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.welsarex.lakshya.base.BaseActivity
import com.welsarex.lakshya.notification.NotificationActivity
import com.welsarex.lakshya.playing.VideoPlayActivity
import com.welsarex.lakshya.util.Constants
import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Request code shared by the immediate and flexible update flows and matched in onActivityResult.
 */
private const val REQUEST_UPDATE = 100
/**
 * Mutable top-level setting read by handleUpdate on each check; any value other than IMMEDIATE or
 * FLEXIBLE matches no branch, so no update flow starts.
 */
var APP_UPDATE_TYPE_SUPPORTED = AppUpdateType.IMMEDIATE

class MainActivity : BaseActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navController: NavController
    private lateinit var sharePrefrence: SharedPreferences
    private lateinit var updateListener: InstallStateUpdatedListener

    private lateinit var notificationCountText:TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and keeps this window's content out of the recent-apps
        // preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // This private preferences file supplies the student name, email and profile image path
        // shown in the drawer header.
        sharePrefrence = applicationContext.getSharedPreferences("ShareData", Context.MODE_PRIVATE)
        setContentView(R.layout.activity_main)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)
        // This local navController shadows the field of the same name, so the field stays unset
        // here and the header click and drawer listener use this local.
        val navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.nav_my_package, R.id.nav_home, R.id.nav_payment_history, R.id.nav_logout, R.id.nav_contact_us, R.id.nav_online_test
            ), drawerLayout
        )
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        // The layout is assumed to give the NavigationView at least one header view;
        // getHeaderView(0) returns its first one.
        val headerView = navView.getHeaderView(0)
        val userName = headerView.findViewById<TextView>(R.id.user_name)
        userName.text = sharePrefrence.getString(Constants.stu_name, "")
        val userEmail = headerView.findViewById<TextView>(R.id.email)
        userEmail.text = sharePrefrence.getString(Constants.stu_email, "")
        val userImage = headerView.findViewById<CircleImageView>(R.id.user_image)
        // The stored profile image path is loaded into the header; the account icon shows while it
        // loads and also if the load fails.
        Glide.with(baseContext)
            .load(sharePrefrence.getString(Constants.profile_path, ""))
            .placeholder(R.drawable.account_icon)
            .error(R.drawable.account_icon)
            .into(userImage)
        headerView.setOnClickListener {
            navController.navigate(R.id.nav_profile)
            drawerLayout.closeDrawers()
        }
        // This listener replaces the one installed by setupWithNavController, so it must call
        // onNavDestinationSelected itself to keep normal drawer navigation working.
        navView.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
                override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        R.id.nav_home-> {
                            // The home and my-package items share one destination flag, set before
                            // navigation runs; true means all packages and false means only the
                            // student's own.
                            Constants.allPackage = true
                        }
                        R.id.nav_my_package->{
                            Constants.allPackage = false
                        }
                        R.id.nav_online_test-> {
                            // The online test opens in the video player, with a URL built from the
                            // current student id passed under the video_id key. The item is still
                            // handed to onNavDestinationSelected below, so the nav host may
                            // navigate as well.
                            var videointent = Intent(this@MainActivity,VideoPlayActivity::class.java)
                            videointent.putExtra(
                                Constants.video_id,
                                "http://classes.example/onlinetest/student/${Constants.student_id}"
                            )
                            startActivity(videointent)
                        }
                        R.id.nav_share->{
                            shareApp()
                        }
                        R.id.nav_rate_us->{
                            showRatingDialog()
                        }
                    }
                    // Every tapped item reaches this call, including share and rate-us; for ids
                    // that match no graph destination it returns false and nothing navigates, but
                    // the drawer still closes and the tap counts as handled.
                    NavigationUI.onNavDestinationSelected(menuItem, navController)
                    drawerLayout.closeDrawer(GravityCompat.START)
                    return true
                }
            })

        checkForUpdates()
    }
    override fun onSupportNavigateUp(): Boolean {
        // This reloads the field each time. navigateUp opens the drawer at a top-level destination
        // listed in appBarConfiguration and otherwise pops back one step.
        navController = findNavController(R.id.nav_host_fragment)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    private fun showRatingDialog() {
        // The market: scheme opens the Play Store app on this package's own page.
        val uri: Uri = Uri.parse("market://details?id=$packageName")
        val goToMarket =
            Intent(Intent.ACTION_VIEW, uri).apply {
                // NO_HISTORY keeps the store page off the back stack, and the two document flags
                // open it as a separate task in recents.
                addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )
            }
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // No Play Store app installed, open the store page in a browser instead
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    private fun  shareApp() {
        // An implicit ACTION_SEND text intent, wrapped in a chooser so the user always picks the
        // target app.
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Brightpath The Learning App")
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Personalised learning on the BRIGHTPATH app helped me master my fundamentals. Download now for free and learn from best teachers.\n\n" + "https://play.google.com/store/apps/details?id=" + "com.welsarex.lakshyaacadmi"
        )
        startActivity(Intent.createChooser(shareIntent, "Share via"))
    }


    override fun onCreateOptionsMenu(menu: android.view.Menu?): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        val alertMenuItem = menu?.findItem(R.id.badge)
        // Throws if the menu is null or main_menu has no badge item; the badge uses a custom
        // action view that holds the count text.
        val rootView = alertMenuItem!!.actionView
        // notificationCountText is only set here, so setNotifCount must not run before the options
        // menu is created.
        notificationCountText = rootView.findViewById(R.id.notify_count)
        setNotifCount()
        // A custom action view takes the clicks itself, so they are passed on to
        // onOptionsItemSelected by hand to reach the badge handling.
        rootView.setOnClickListener { onOptionsItemSelected(alertMenuItem) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.badge) {
            // Opening the notifications clears the count and hides the badge before the
            // notification screen starts.
            Constants.mNotifCount = 0
            setNotifCount()
            startActivity(Intent(this, NotificationActivity::class.java))
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With a count of 3 the badge shows "3" and becomes visible, and with 0 it is hidden;
     * visibility is only changed when it differs from the current state.
     */
    private fun setNotifCount(){
        if (Constants.mNotifCount == 0) {
            if (notificationCountText.visibility != View.GONE) {
                notificationCountText.visibility = View.GONE
            }
        } else {
            notificationCountText.text = Constants.mNotifCount.toString()
            if (notificationCountText.visibility != View.VISIBLE) {
                notificationCountText.visibility = View.VISIBLE
            }
        }
    }

    private fun checkForUpdates() {
        val appUpdateManager = AppUpdateManagerFactory.create(baseContext)
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        // The success listener ensures the task has finished, so reading appUpdateInfo.result in
        // the handlers does not throw.
        appUpdateInfo.addOnSuccessListener {
            handleUpdate(appUpdateManager, appUpdateInfo)
        }
    }

    private fun handleUpdate(appUpdateManager: AppUpdateManager,appUpdateInfo: Task<AppUpdateInfo>) {
        when (APP_UPDATE_TYPE_SUPPORTED) {
            AppUpdateType.IMMEDIATE -> handleImmediateUpdate(appUpdateManager,appUpdateInfo)
            AppUpdateType.FLEXIBLE -> handleFlexibleUpdate(appUpdateManager,appUpdateInfo)
        }
    }

    private fun handleImmediateUpdate(appUpdateManager: AppUpdateManager,appUpdateInfo: Task<AppUpdateInfo>) {
        // For example, UPDATE_AVAILABLE with immediate allowed starts the blocking full-screen
        // flow; if only flexible is allowed, nothing happens on this path.
        if ((appUpdateInfo.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    || appUpdateInfo.result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
            && appUpdateInfo.result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo.result,
                AppUpdateType.IMMEDIATE,
                this,
                REQUEST_UPDATE)
        }
    }

    private fun launchRestartDialog(appUpdateManager: AppUpdateManager) {
        // Shown once a flexible update has downloaded; the restart button calls completeUpdate,
        // which installs it and restarts the app.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.update_title))
            .setMessage(getString(R.string.update_message))
            .setPositiveButton(getString(R.string.action_restart)) { dialog, which -> appUpdateManager.completeUpdate() }
            .create().show()
    }

    private fun handleFlexibleUpdate(appUpdateManager: AppUpdateManager,appUpdateInfo: Task<AppUpdateInfo>) {
        // A developer-triggered update already in progress is resumed as immediate when that type
        // is allowed; otherwise an available or in-progress update goes through the flexible path.
        if (appUpdateInfo.result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            && appUpdateInfo.result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            handleImmediateUpdate(appUpdateManager,appUpdateInfo)
        } else if ((appUpdateInfo.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    || appUpdateInfo.result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
            && appUpdateInfo.result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            setUpdateAction(appUpdateManager,appUpdateInfo)
        }
    }

    private fun setUpdateAction(appUpdateManager: AppUpdateManager,appUpdateInfo: Task<AppUpdateInfo>) {
        // The listener is kept in a field so the INSTALLED branch can unregister this same
        // instance. Each call to setUpdateAction replaces the field and registers a new listener.
        updateListener = InstallStateUpdatedListener {
            when (it.installStatus()) {
                InstallStatus.DOWNLOADING -> Toast.makeText(baseContext, R.string.info_downloading, Toast.LENGTH_SHORT).show()
                InstallStatus.DOWNLOADED -> {
                    Toast.makeText(baseContext, R.string.info_installing, Toast.LENGTH_SHORT).show()
                    launchRestartDialog(appUpdateManager)
                }
                InstallStatus.FAILED, InstallStatus.UNKNOWN -> Toast.makeText(baseContext, R.string.info_failed, Toast.LENGTH_SHORT).show()
                InstallStatus.INSTALLING -> Toast.makeText(baseContext, R.string.info_installing, Toast.LENGTH_SHORT).show()
                InstallStatus.CANCELED -> Toast.makeText(baseContext, R.string.info_canceled, Toast.LENGTH_SHORT).show()
                InstallStatus.INSTALLED -> {
                    Toast.makeText(baseContext, R.string.info_installed, Toast.LENGTH_SHORT).show()
                    appUpdateManager.unregisterListener(updateListener)
                }
                InstallStatus.PENDING -> Toast.makeText(baseContext, R.string.info_pending, Toast.LENGTH_SHORT).show()
                else -> Toast.makeText(baseContext, R.string.info_restart, Toast.LENGTH_SHORT).show()
            }
        }
        // The listener is registered before the flow starts, so it receives the earliest download
        // status updates.
        appUpdateManager.registerListener(updateListener)
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo.result, AppUpdateType.FLEXIBLE,this, REQUEST_UPDATE)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_UPDATE) {
            // A result other than RESULT_OK, such as the user dismissing the update prompt, is
            // only logged; no retry is made here.
            if (resultCode != RESULT_OK) {
                Log.e("MY_APP", "Update flow failed! Result code: $resultCode")
            }
        }
    }
}
