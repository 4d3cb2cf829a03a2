/*
 * Shows a screen whose join button opens a fixed group link through an ACTION_VIEW intent, so the
 * system passes it to whichever app handles that link.
 */
package com.welsarex.lakshya.dashboard.joingroup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.welsarex.lakshya.databinding.FragmentJoinGroupBinding

class JoinGroupFragment : Fragment() {
    /**
     * Set only in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentJoinGroupBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to the fragment manager, which adds the returned
        // root itself.
        binding = FragmentJoinGroupBinding.inflate(layoutInflater, container, false)
        binding.joinGroup.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_group"))
            // startActivity throws ActivityNotFoundException if no installed app can handle the
            // link.
            startActivity(browserIntent)
        }
        return binding.root
    }

}
