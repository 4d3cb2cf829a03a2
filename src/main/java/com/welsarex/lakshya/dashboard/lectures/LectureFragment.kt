/*
 * Shows the lectures of one package as a list of subjects and the chapters of the selected
 * subject. Purchase state, price and ids come from the fragment arguments. The view model loads
 * the subjects, and the observer fills two adapter-backed lists. A bottom sheet offers buying
 * until the package is purchased. Video downloads go through DownloadService after a
 * storage-permission check, notes open in PDFViewerActivity, and a separate path streams a URL
 * into a Uri returned through onActivityResult while showing a notification that is cancelled when
 * it ends.
 */
package com.welsarex.lakshya.dashboard.lectures

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.welsarex.lakshya.MainActivity
import com.welsarex.lakshya.R
import com.welsarex.lakshya.databinding.FragmentSlideshowBinding
import com.welsarex.lakshya.downloadservice.DownloadService
import com.welsarex.lakshya.payment.PaymentActivity
import com.welsarex.lakshya.rest.ApiHelperImpl
import com.welsarex.lakshya.util.Constants
import com.welsarex.lakshya.util.DownloadFile
import com.welsarex.lakshya.util.PDFViewerActivity
import com.welsarex.lakshya.util.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.webosoft.singlenetworkcall.util.Status
import com.webosoft.tutor.rest.RetrofitBuilder
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.request.get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives row taps from both adapters: subject taps through SubjectItemClick, and chapter, video,
 * notes and lock taps through ChapterItemClick.
 */
class LectureFragment : Fragment(), SubjectItemClick,
    ChapterItemClick {
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var binding: FragmentSlideshowBinding
    private lateinit var student_id:String
    private lateinit var subject_id:String
    private lateinit var p_id: String
    lateinit var viewModel: LectureViewModel
    /**
     * SubjectAdapter holds this same list, so it is changed in place and followed by a notify call
     * rather than being reassigned.
     */
    private lateinit var subjectList: MutableList<SubjectDataModel>
    private lateinit var subjectAdapter: SubjectAdapter
    /**
     * AdapterChapter shares this instance, which is why renderSubData and subjectClickOn clear and
     * refill it instead of creating a new list.
     */
    private lateinit var chapterList:MutableList<ChapterDataModel>
    private lateinit var chapterAdapter:AdapterChapter
    companion object{
        const val REQUEST_WRITE_STORAGE_REQUEST_CODE = 100
        /**
         * This lives in the companion, so every LectureFragment instance shares one
         * highlighted-subject index, and the index outlives any single fragment.
         */
        var subjectItemPosition:Int=0
    }
    /**
     * This default of "1" is replaced in setUpUI by the "Purchase_status" argument before any
     * adapter or bottom sheet reads it.
     */
    private var status = "1"
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * clickOnVideoDownload and onRequestPermissionsResult check this list, and both entries must
     * be granted.
     */
    private val PERMISSIONS = listOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Kept apart from REQUEST_WRITE_STORAGE_REQUEST_CODE (100) so onRequestPermissionsResult can
     * tell a video download request from a notes request.
     */
    private val PERMISSION_REQUEST_CODE = 1
    private val DOWNLOAD_FILE_CODE = 2
    /**
     * These hold the tapped video across the asynchronous permission prompt or activity result.
     * clickOnVideoDownload sets them, and they are read later in onRequestPermissionsResult and
     * onActivityResult.
     */
    private lateinit var fileUrl: String
    private lateinit var fileName: String


    /**
     * setupViewModel runs first because setUpUI passes viewModel into AdapterChapter. The observer
     * is attached last, once both adapters exist.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSlideshowBinding.inflate(inflater, container, false)
        setupViewModel()
        setUpUI()
        setUpObserver()

        return binding.root
    }

    private fun setUpUI() {
        // A missing argument falls back to "0", which is then shown as the price and sent to
        // PaymentActivity.
        val price=requireArguments().getString("Price","0")
        val p_name=requireArguments().getString("Packeg_Name","default")

        status = requireArguments().getString("Purchase_status", "1")
        p_id=requireArguments().getString("Packeg_Id","0")
        subjectList= mutableListOf()
        chapterList= mutableListOf()
        binding.packageName.text=p_name
        subjectAdapter = SubjectAdapter(subjectList, requireContext(), this)
        binding.subjectRecycler.adapter = subjectAdapter
        chapterAdapter = AdapterChapter(chapterList, requireContext(), this, viewModel, status)
        binding.chapterRecycler.adapter = chapterAdapter

        // Checks the network first, then requires a non-empty Constants.student_id, and only then
        // opens PaymentActivity with the package, student, price and name.
        binding.layout.buy.setOnClickListener {
            if (Constants.isNetworkConnected(requireContext())) {
                if ((Constants.student_id
                        .toString()).length != 0 && price!=null
                ) {
                    val intent = Intent(context, PaymentActivity::class.java)
                    intent.putExtra("packegid", p_id)
                    intent.putExtra("studentid", Constants.student_id)
                    intent.putExtra("price", price)
                    intent.putExtra("package_name", p_name)
                    startActivity(intent)
                } else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
                }

            } else {
                Toast.makeText(context, "Check Network Connection", Toast.LENGTH_SHORT).show()
            }
        }

        // The sheet starts hidden, and the showBottomSheet call at the end of this method sets its
        // real state from status.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layout.bottomSheet)

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // This re-applies the purchase state on every scroll-state change. For statuses "0" and
        // "1", a sheet the user dragged away expands again. For "2" it stays hidden.
        binding.chapterRecycler.addOnScrollListener(object:RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                showBottomSheet(status,price)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy means the list content moved up, which happens when the user
                // scrolls toward later chapters.
                if (dy > 0)
                {
                    showBottomSheet(status,price)
                }
            }
        })

        showBottomSheet(status,price)
    }

    /**
     * The fetch starts before setUpObserver attaches. The latest LiveData value is delivered once
     * the observer becomes active, so an early result is not lost.
     */
    private fun setupViewModel() {
        student_id = Constants.student_id
        subject_id = requireArguments().getString("SubjectId","0")
        sharedPreferences = context?.getSharedPreferences("ShareData",Context.MODE_PRIVATE)!!

        val factory=ViewModelFactory(ApiHelperImpl(RetrofitBuilder.apiService))
        viewModel=ViewModelProviders.of(this,factory)[LectureViewModel::class.java]
        viewModel.fetchLecturedata(subject_id,student_id)
    }

    private fun setUpObserver(){
        // LOADING shows the spinner. SUCCESS and ERROR hide it, and either render the subjects or
        // toast the message.
        viewModel.getMyLectures().observe(viewLifecycleOwner, Observer {
            when(it.status){
                Status.SUCCESS->{
                    System.out.println("success = ${it.data}")
                    binding.progressbar.visibility = View.GONE
                    it.data?.let {
                        renderSubData(it)
                    }

                }
                Status.ERROR->{
                    println("Error = ${it.message}")
                    binding.progressbar.visibility = View.GONE
                    Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                }
                Status.LOADING->{
                    binding.progressbar.visibility = View.VISIBLE
                }
            }

        })
    }

    /**
     * Non-empty input is appended to the subjects, and the chapter list shows the first subject's
     * chapters. For example, 3 subjects display subjects[0].chapters. Empty input only shows a
     * toast and leaves both lists unchanged.
     */
    private fun renderSubData(subjectDataModelList: List<SubjectDataModel>) {
        if (subjectDataModelList.size>0){
            subjectList.addAll(subjectDataModelList)
            subjectAdapter.notifyDataSetChanged()

        chapterList.clear()
            chapterList.addAll(subjectDataModelList[0].chapters)
            chapterAdapter.notifyDataSetChanged()
        }
        else
            Toast.makeText(context,"Chapter is empty",Toast.LENGTH_SHORT).show()

    }

    /**
     * The chapters are swapped for the tapped subject's list. The old and new subject rows are
     * then rebound. For example, going from 0 to 2 calls notifyItemChanged(0), stores 2 and calls
     * notifyItemChanged(2). Tapping the current subject refreshes only the chapters.
     */
    override fun subjectClickOn(chapterDataList: List<ChapterDataModel>,position:Int) {
        chapterList.clear()
        chapterList.addAll(chapterDataList)
        chapterAdapter.notifyDataSetChanged()

        if(subjectItemPosition!=position) {
            subjectAdapter.notifyItemChanged(subjectItemPosition)
            subjectItemPosition = position
            subjectAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Passes the url to PDFViewerActivity instead of downloading the file here.
     */
    override fun clickOnNotesDownload(progressBar: ProgressBar, position: Int, url: String) {
        val intent = Intent(requireContext(), PDFViewerActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    // Runtime permissions only exist from Android M on; below that they count as granted
    private fun hasPermissions(context: Context?, permissions: List<String>): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null || permissions.all {
        // all() is true only when every listed permission is granted, and a null context also
        // makes the whole check true.
        ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED}

    /**
     * Below Lollipop the file downloads at once. Otherwise both read and write access are needed,
     * or a request goes out under code 100. A grant under that code only prints a line, and this
     * method is not run again from there.
     */
    fun requestAppPermission(progressBar: ProgressBar, position: Int, url: String){

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            DownloadFile(progressBar,0,url).execute()
        else if(hasReadPermissions() && hasWritePermissions())
            DownloadFile(progressBar,0,url).execute()
        else{
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_WRITE_STORAGE_REQUEST_CODE)

        }
    }

    //check permission
    fun hasReadPermissions():Boolean{
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED

    }

    private fun hasWritePermissions():Boolean{
        return ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED

    }

    /**
     * These are assigned in createNotification, and downloadFile later uses mNotifyManager to
     * cancel the notification, so createNotification has to run first.
     */
    lateinit var mBuilder: NotificationCompat.Builder
    lateinit var mNotifyManager: NotificationManager
    /**
     * Posts an indeterminate progress notification with id 0, which downloadFile cancels when the
     * transfer ends. On Android O and later, channel "my_channel_01" is created with low
     * importance and no sound before the notification is posted.
     */
    private fun createNotification(file_name: String?) {
        mBuilder = NotificationCompat.Builder(context)
            .setSmallIcon(R.mipmap.ic_launcher) // notification icon
            .setContentTitle("Downloading Lecture") // title for notification
            .setContentText(file_name) // message for notification
            .setAutoCancel(false)
            .setProgress(
                100,
                0,
                true)
            .setChannelId("my_channel_01")
            .setSound(null)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("message", "lecture video is downloading")
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and replaces
        // its extras with this message.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        mBuilder.setContentIntent(pendingIntent)

        mNotifyManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel("my_channel_01", "Downloading", importance)
            mChannel.setSound(null, null)
            mNotifyManager.createNotificationChannel(mChannel)
        }
        mNotifyManager.notify(0, mBuilder.build())
    }

    /**
     * Returns quietly when the fragment is detached. The plain intent is checked for a handler,
     * not the chooser, because a chooser always resolves. The read grant lets the chosen app open
     * a content Uri.
     */
    internal fun viewFile(uri: Uri){
        val context = context ?: return
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, "Open with")
        if (intent.resolveActivity(context.packageManager) != null) {
            startActivity(chooser)
        } else {
            Toast.makeText(context, "No suitable application to open file", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The download itself runs in DownloadService, which receives the URL and name under
     * "download_path" and "file_name".
     */
    private fun startDownload(url: String, file_name: String) {
        Toast.makeText(context, "Downloading start", Toast.LENGTH_SHORT).show()
        val intent = Intent(context, DownloadService::class.java)
        intent.putExtra("download_path", url)
        intent.putExtra("file_name", file_name)
        context?.startService(intent)
    }

    /**
     * Writes the body of url into the caller-chosen Uri. The downloading flag is set to true
     * before the transfer and back to false afterwards. A new ktor client with the Android engine
     * is built for each call and closed in finally.
     */
    private fun downloadFile(context: Context, url: String, file: Uri) {
        createNotification("downloading...")
        Toast.makeText(context, "Downloading started", Toast.LENGTH_SHORT).show()
        val client = HttpClient(Android)
        viewModel.setDownloading(true)
        // The coroutine runs only if the content resolver returns an output stream for the Uri.
        context.contentResolver.openOutputStream(file)?.let { outputStream ->
            CoroutineScope(Dispatchers.IO).launch {
                // The whole response is held in memory as one ByteArray before anything is
                // written. A failed or refused request ends the download without the viewer.
                val done = try {
                    val bytes = client.get<ByteArray>(url)
                    // use closes the stream after the write, so a successful transfer leaves
                    // nothing open.
                    outputStream.use { it.write(bytes) }
                    true
                } catch (e: Exception) {
                    outputStream.close()
                    false
                } finally {
                    client.close()
                }
                // Switches back to the main thread before updating the view model, cancelling
                // notification 0 and starting the viewer or showing the failure toast.
                withContext(Dispatchers.Main) {
                    viewModel.setDownloading(false)
                    mNotifyManager.cancel(0)
                    if (done) viewFile(file)
                    else context?.let { Toast.makeText(it, "Download failed", Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    // Status "0": payment pending, "1": not purchased, "2": purchased
    private fun showBottomSheet(status: String, price: String) {
        Log.d("Data", "showBottomSheet: $status")
        binding.layout.price.text = "\u20b9 $price"
        // Any status other than "0", "1" or "2" leaves the button text and sheet state unchanged,
        // while the price text above is still updated.
        when (status) {
            "0" -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                binding.layout.buy.text = "Pending"
            }
            "1" -> {
                binding.layout.buy.text = "Buy"
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            "2" -> {
                binding.layout.buy.text = "Purchased"
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    /**
     * The URL and name are saved before any prompt, so a later grant can start this same download.
     */
    override fun clickOnVideoDownload(url: String,file_name:String) {
            fileUrl = url
            fileName = file_name
            if (hasPermissions(context, PERMISSIONS)) {
                startDownload(url,file_name)
            } else {
                // The fragment's own requestPermissions is used, so the result returns to this
                // fragment under code 1.
                requestPermissions(PERMISSIONS.toTypedArray(), PERMISSION_REQUEST_CODE)
            }
    }

    /**
     * Reports the watched video for Constants.student_id, the same value setupViewModel copied
     * into student_id.
     */
    override fun clickOnChapterItem(video_id: String) {
         viewModel.postWatchedVideo(Constants.student_id,video_id)

    }

    /**
     * Expands the sheet whatever the status is, so the buy, pending or purchased button shows when
     * a locked item is tapped.
     */
    override fun clickPlayLock() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 100 looks only at the first result. Code 1 rechecks the whole PERMISSIONS list
        // instead of reading grantResults, so the download starts only when both permissions are
        // granted.
        if (requestCode == REQUEST_WRITE_STORAGE_REQUEST_CODE){
            if (grantResults.isNotEmpty() && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                println("Permission Granted")
            }else{
                Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == PERMISSION_REQUEST_CODE && hasPermissions(context, PERMISSIONS)) {
            // Granted for the video tapped in clickOnVideoDownload: its download starts now.
            startDownload(fileUrl, fileName)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on code 2 with RESULT_OK and a non-null Uri, and it relies on fileUrl already
        // being set by a video tap.
        if(requestCode == DOWNLOAD_FILE_CODE && resultCode == Activity.RESULT_OK){
            val uri = data?.data ?: return
            context?.let {
                println("fileurl= $fileUrl  uri = $uri")
                downloadFile(it, fileUrl, uri)
            }
        }
    }

}
