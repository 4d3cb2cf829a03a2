/*
 * Shows the packages fetched for the stored student, an auto-advancing banner pager and a bottom
 * sheet that hides while the list scrolls down. onCreateView reads the student id, builds the view
 * model, inflates the binding and then calls setupObserver before setupUI. The LiveData observers
 * only receive values once the view lifecycle is started, which is after setupUI has created the
 * adapters that renderList and updateBannerList use. Row taps come back through onBuyItemClick,
 * which routes to the subject screen, payment or demo video. Each banner update restarts the swipe
 * timer, and onDestroyView cancels it.
 */
package com.welsarex.lakshya.dashboard.allpackage

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.welsarex.lakshya.R
import com.welsarex.lakshya.dashboard.allpackage.adapter.SlidingImageAdapter
import com.welsarex.lakshya.dashboard.allpackage.model.BannerModel
import com.welsarex.lakshya.databinding.FragmentHomeBinding
import com.welsarex.lakshya.payment.PaymentActivity
import com.welsarex.lakshya.playing.VideoPlayActivity
import com.welsarex.lakshya.rest.ApiHelperImpl
import com.welsarex.lakshya.util.Constants
import com.welsarex.lakshya.util.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.webosoft.singlenetworkcall.util.Resource
import com.webosoft.singlenetworkcall.util.Status
import com.webosoft.tutor.rest.RetrofitBuilder

import java.util.Timer
import java.util.TimerTask

/**
 * Passed to PackageAdapter as its BuyItemClick, so taps on a row arrive in onBuyItemClick below.
 */
class PackageFragment : Fragment(), BuyItemClick {

    private lateinit var binding: FragmentHomeBinding
    private lateinit var adapter: PackageAdapter
    private lateinit var homeViewModel: PackageViewModel
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var navController: NavController
    /**
     * Read once in onCreateView from the "ShareData" preferences; an absent key gives an empty
     * string, and the package fetch is sent with it.
     */
    private lateinit var student_id: String
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>
    private lateinit var pagerAdapter: SlidingImageAdapter
    /**
     * The same list object is handed to SlidingImageAdapter, so banner updates must mutate it in
     * place rather than replace it.
     */
    private val banners: ArrayList<BannerModel> = ArrayList()
    /**
     * Index of the page the next timer tick shows; both the tick runnable and the page change
     * listener write it.
     */
    private var currentPage: Int = 0
    /**
     * Kept so a later banner list or onDestroyView can cancel the running timer.
     */
    private var swipeTimer: Timer? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The `!!` throws if the fragment has no context; onCreateView runs while attached, so one
        // is present here.
        sharedPreferences = context?.getSharedPreferences(
            "ShareData",
            Context.MODE_PRIVATE
        )!!
        student_id = sharedPreferences.getString(Constants.userId, "").toString()
        homeViewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelperImpl(RetrofitBuilder.apiService))
        )
            .get(PackageViewModel::class.java)
        binding = FragmentHomeBinding.inflate(layoutInflater, container, false)
        setupObserver()
        setupUI()
        return binding.root
    }

    private fun setupObserver() {
        // The request starts before the observers attach; the LiveData keeps the latest result and
        // delivers it once observed and active.
        homeViewModel.fetchPackage(student_id)
        homeViewModel.getPackageList().observe(viewLifecycleOwner, object : Observer<Resource<List<PackageDataModel>>> {
            override fun onChanged(resource: Resource<List<PackageDataModel>>?) {
                // A null resource has no status and falls to the else branch, so nothing changes
                // on screen.
                when (resource?.status) {
                    Status.SUCCESS -> {
                        binding.progressBar.visibility = View.GONE
                        // A success without data renders nothing but still reveals the recycler
                        // view.
                        resource.data?.let {
                            renderList(it)
                        }
                        binding.recyclerView.visibility = View.VISIBLE
                    }
                    Status.LOADING -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    Status.ERROR -> {
                        //Handle Error
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(context, resource.message, Toast.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            }
        })

        // Result of homeViewModel.buyPackage; a success is handed to buyPackage, which decides
        // between the success dialog and a toast.
        homeViewModel.getBuyPackageResponse().observe(viewLifecycleOwner, object :Observer<Resource<BuyPackageDataModel>>{
            override fun onChanged(resource: Resource<BuyPackageDataModel>?) {
                when(resource?.status){
                    Status.SUCCESS -> {
                        binding.progressBar.visibility = View.GONE
                        resource.data?.let {
                            buyPackage(it)
                        }
                    }
                    Status.LOADING -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    Status.ERROR -> {
                        //Handle Error
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(context, resource.message, Toast.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            }

        })

        // Only a successful banner response is acted on; loading and errors show no progress bar
        // or toast.
        homeViewModel.getBannerResponse().observe(viewLifecycleOwner, object : Observer<Resource<List<BannerModel>>>{
            override fun onChanged(resource: Resource<List<BannerModel>>?) {
                when(resource?.status){
                    Status.SUCCESS -> {
                        resource.data?.let {
                            updateBannerList(it)
                        }
                    }
                    else -> {}
                }

            }
        })
    }

    private fun setupUI() {
        // Found through this fragment: its view is created while the activity still inflates the host.
        navController = NavHostFragment.findNavController(this)
        // The adapter starts empty and is filled by renderList when the package list arrives.
        adapter = PackageAdapter(arrayListOf(), this@PackageFragment, requireContext())
        binding.recyclerView.adapter = adapter
        pagerAdapter = SlidingImageAdapter(getContext(), banners)
        binding.pager.adapter = pagerAdapter
        binding.indicator.setViewPager(binding.pager);
        // Converts a 5 dp radius to pixels, e.g. a density of 3.0 gives 15 px.
        val density: Float = getResources().getDisplayMetrics().density
        binding.indicator.setRadius(5 * density)

        bottomSheetBehavior = BottomSheetBehavior.from<RelativeLayout>(binding.layout.bottomSheet)
        // The sheet starts expanded so its online test entry is visible before any scrolling.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED;

        // Hide the bottom sheet while scrolling down, show it again otherwise
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A dy of zero, as in the scroll callback RecyclerView makes after a layout, takes
                // the else branch and keeps the sheet expanded.
                if(dy>0){
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }else{
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED;
                }

            }
        })

        binding.layout.onlineTest.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent: Intent = Intent(context, VideoPlayActivity::class.java)
                // The link is built from Constants.student_id, not from the student_id field read
                // from preferences.
                intent.putExtra(Constants.video_id,"http://classes.example/onlinetest/student/${Constants.student_id}")
                context?.startActivity(intent)
            }
        })

        // The banner pager is only shown when Constants.allPackage is false.
        if(Constants.allPackage){
            binding.pagerLayout.visibility = View.GONE
        }else{
            binding.pagerLayout.visibility = View.VISIBLE
        }

    }

    private fun setupViewPager() {
        // The page count is captured now; a later banner list only takes effect through the next
        // setupViewPager call. With 3 banners the ticks show pages 0, 1 and 2, then currentPage
        // reaches 3, equals NUM_PAGES and is reset to 0.
        val NUM_PAGES: Int = banners.size
        // Bound to the looper of the calling thread, the main thread when reached from the banner
        // observer, so the runnable can touch the pager.
        val handler : Handler = Handler()
        val runnable : Runnable = object : Runnable{
            override fun run() {
                if(currentPage==NUM_PAGES){
                    currentPage= 0
                }
                // Post-increment shows the current index and moves currentPage on by one for the
                // next tick.
                binding.pager.setCurrentItem(currentPage++, true)
            }
        }

        // Advance the banner every 3 seconds on the main thread; the timer of an earlier banner
        // list stops first
        swipeTimer?.cancel()
        val swipeTimer : Timer = Timer()
        this.swipeTimer = swipeTimer
        swipeTimer.schedule(object : TimerTask(){
            override fun run() {
                // TimerTask runs on the timer's own thread, so the page change is posted to the
                // main-thread handler instead of done here.
                handler.post(runnable)
            }
        }, 3000, 3000)

        // The listener given to the indicator stores each position it reports in currentPage,
        // which the runnable reads on its next tick.
        binding.indicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageSelected(position: Int) {
                currentPage = position
            }

            override fun onPageScrolled(pos: Int, arg1: Float, arg2: Int) {
            }

            override fun onPageScrollStateChanged(pos: Int) {
            }

        })
    }

    /** The banners come back with the next view, and start a new timer then. */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops further ticks; the field keeps the cancelled timer, and cancelling it
        // again in setupViewPager has no further effect.
        swipeTimer?.cancel()
    }

    private fun renderList(packages: List<PackageDataModel>) {
        adapter.addData(packages)
        // Redraws every row, since no changed range is reported.
        adapter.notifyDataSetChanged()
    }

    override fun onBuyItemClick(packageDataModel: PackageDataModel, status :Boolean, status_code: String) {
        println("onBuyItemClick = " + packageDataModel.status)
        // Status codes other than "0", "1" and "2" do nothing. The bundle keys are the argument
        // names the destination screens read, spelling included.
        when (status_code) {
            "0" -> {
                // Under code "0" the package's own status decides: "2" opens its subjects, "1"
                // starts payment, anything else reports a pending purchase.
                if(packageDataModel.status=="2"){
                    val bundle = Bundle()
                    bundle.putString("Packeg_Id",packageDataModel.Packeg_Id)
                    bundle.putString("Packeg_Name",packageDataModel.Packeg_Name)
                    bundle.putString("Purchase_status",packageDataModel.status)
                    bundle.putString("Price",packageDataModel.Packeg_Amount)
                    navController.navigate(R.id.action_package_to_subject_fragment, bundle)
                }else if(packageDataModel.status == "1") {

                    // Payment is only started with a connection; without one the user just gets a
                    // toast and stays here.
                    if (Constants.isNetworkConnected(requireContext())) {
                        val intent = Intent(context, PaymentActivity::class.java)
                        intent.putExtra("packegid", packageDataModel.Packeg_Id)
                        // The student id passed to payment comes from Constants.student_id.
                        intent.putExtra("studentid", Constants.student_id)
                        intent.putExtra("price", packageDataModel.Packeg_Amount)
                        intent.putExtra("package_name", packageDataModel.Packeg_Name)
                        startActivity(intent)
                    } else {
                        Toast.makeText(context, "Check Network Connection", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(context, "Your Purchased Status is Pending", Toast.LENGTH_SHORT).show()
                }

            }
            "1" -> {
                val bundle = Bundle()
                bundle.putString("Packeg_Id",packageDataModel.Packeg_Id)
                bundle.putString("Packeg_Name",packageDataModel.Packeg_Name)
                bundle.putString("Purchase_status",packageDataModel.status)
                bundle.putString("Price",packageDataModel.Packeg_Amount)
                navController.navigate(R.id.action_package_to_subject_fragment, bundle)

            }
            "2" -> {
                val bundle = Bundle()
                bundle.putString("Packeg_Id",packageDataModel.Packeg_Id)
                // The demo video screen only receives the package id.
                navController.navigate(R.id.action_package_to_demo_video, bundle)
            }
        }
    }

    private fun showBuyAlertDialog(package_id: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Subscription Alert")
        builder.setMessage("Please confirm you want to buy package. Your buy request send to admin for buying process")
        builder.setPositiveButton(android.R.string.yes) { dialog, which ->
            val preferences = context?.getSharedPreferences(
                "ShareData",
                Context.MODE_PRIVATE
            )
            val student_id = preferences!!.getString(Constants.userId, "")
            if (student_id != null) {
                homeViewModel.buyPackage(student_id,package_id)
            }
        }
        builder.setNegativeButton(android.R.string.no) { dialog, which ->
            dialog.dismiss()
        }
        builder.show()
    }

    private fun buyPackage(buyDataModel: BuyPackageDataModel){
        // A successful response must carry a msg, since `!!` throws on null; a failed one with a
        // null msg shows the text "null".
        if(buyDataModel.status){
            showBuySuccessAlert(buyDataModel.msg!!)
        }else{
            Toast.makeText(context, buyDataModel.msg.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showBuySuccessAlert(msg: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Package Subscribed")
        builder.setMessage(msg)
        builder.setPositiveButton(android.R.string.yes) { dialog, which ->
            homeViewModel.fetchPackage(Constants.student_id)
            dialog.dismiss()
        }
        builder.show()
    }
    private fun updateBannerList(bannerList: List<BannerModel>) {
        // Cleared and refilled in place because the pager adapter holds this same list.
        banners.clear()
        banners.addAll(bannerList)
        // Refreshed at once: a layout pass over a pager whose list changed unnoticed throws.
        pagerAdapter.notifyDataSetChanged()
        // Restarts the swipe timer so its page count matches the new list.
        setupViewPager()
    }


}
