/*
 * Opens the video player as soon as this screen's view is built, passing a fixed portal address
 * joined with Constants.student_id under the Constants.video_id extra. It then shows its own
 * layout.
 */
package com.welsarex.lakshya.dashboard.onlinetest

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.welsarex.lakshya.R
import com.welsarex.lakshya.playing.VideoPlayActivity
import com.welsarex.lakshya.util.Constants

class OnlineTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val intent=Intent(context,VideoPlayActivity::class.java)
        intent.putExtra(Constants.video_id,"http://tutoring-portal.example/onlinetest/student/"+Constants.student_id)
        // This runs on every view creation, so coming back to this fragment from the back stack
        // opens the player again.
        context?.startActivity(intent)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_online_test, container, false)
    }

    override fun onPause() {
        super.onPause()

    }

}
