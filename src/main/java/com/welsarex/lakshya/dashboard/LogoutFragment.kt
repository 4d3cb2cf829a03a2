package com.welsarex.lakshya.dashboard

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.welsarex.lakshya.databinding.FragmentLogoutBinding
import com.welsarex.lakshya.login.LoginActivity
import com.welsarex.lakshya.util.Constants
import java.util.Timer
import java.util.TimerTask

class LogoutFragment : Fragment() {

    private lateinit var binding: FragmentLogoutBinding
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentLogoutBinding.inflate(layoutInflater, container, false)
        // Logout clears keys in this private preferences file, so the name must match the file the
        // session keys were stored in.
        sharedPreferences = requireContext().getSharedPreferences("ShareData", Context.MODE_PRIVATE)
        initView()
        return binding.root
    }
    private fun initView(){
        binding.loginBtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val spEdit: SharedPreferences.Editor = sharedPreferences.edit()
                // Putting a null string removes the key, so later reads fall back to their
                // default.
                spEdit.putString(Constants.userId, null)
                spEdit.putString("ApiKey", null)
                // apply() updates the in-memory values at once and writes to disk in the
                // background.
                spEdit.apply()
                binding.progressbar.visibility=View.GONE
                // Timer runs on its own thread, which ends after its one task. After 1000 ms the
                // login screen opens and the host activity finishes, so back does not return here;
                // a fragment that has left its activity by then opens nothing.
                val timer = Timer()
                timer.schedule(object : TimerTask(){
                    override fun run() {
                        timer.cancel()
                        val activity = activity ?: return
                        activity.startActivity(Intent(activity,LoginActivity::class.java))
                        activity.finish()

                    }

                },1000)
            }

        })
    }
}
