/*
 * Displays the student's name, email, contact number, address and photo from the ShareData
 * preferences, and lets the student replace the photo. Change Photo opens the system content
 * picker for images. The picked Uri is read into memory and uploaded as a multipart part. The
 * photo address is then fetched from the profile, written back to the preferences and shown. The
 * progress bar stays visible for the whole upload and is hidden after success or failure.
 */
package com.welsarex.lakshya.dashboard.profile

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.welsarex.lakshya.R
import com.welsarex.lakshya.rest.ApiHelperImpl
import com.welsarex.lakshya.util.Constants
import com.webosoft.tutor.rest.RetrofitBuilder
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Shows the stored student details; "Change Photo" uploads a picked image as the new photo.
 */
class ProfileFragment : Fragment() {

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var profileImage: CircleImageView
    private lateinit var progressBar: ProgressBar

    /**
     * Registered as a property initializer because the activity result API needs registration
     * before the fragment is created; a cancelled pick yields a null Uri and does nothing.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { uploadPhoto(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPreferences = requireContext().getSharedPreferences("ShareData", Context.MODE_PRIVATE)
        profileImage = view.findViewById(R.id.profile_image)
        progressBar = view.findViewById(R.id.progressBar)

        view.findViewById<TextView>(R.id.name).text = sharedPreferences.getString(Constants.stu_name, "")
        view.findViewById<TextView>(R.id.email).text = sharedPreferences.getString(Constants.stu_email, "")
        view.findViewById<TextView>(R.id.contact).text = sharedPreferences.getString(Constants.stu_con_no, "")
        view.findViewById<TextView>(R.id.address).text = sharedPreferences.getString(Constants.stu_address, "")
        showPhoto(sharedPreferences.getString(Constants.profile_path, ""))

        view.findViewById<Button>(R.id.change_photo).setOnClickListener {
            pickImage.launch("image/*")
        }
    }

    /**
     * The account icon stands in while the image loads and when loading fails.
     */
    private fun showPhoto(path: String?) {
        Glide.with(this)
            .load(path)
            .placeholder(R.drawable.account_icon)
            .error(R.drawable.account_icon)
            .into(profileImage)
    }

    private fun uploadPhoto(uri: Uri) {
        val studentId = sharedPreferences.getString(Constants.userId, "").toString()
        val apiHelper = ApiHelperImpl(RetrofitBuilder.apiService)
        // Taken while the fragment is attached, before the coroutine starts.
        val contentResolver = requireContext().contentResolver
        progressBar.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The file is read on the IO dispatcher; a null stream from the resolver becomes
                // the exception below, which the catch reports.
                val bytes = withContext(Dispatchers.IO) {
                    contentResolver.openInputStream(uri)?.use { it.readBytes() }
                } ?: throw IllegalStateException("Cannot read $uri")
                // The bytes go in form field profile_pic under the file name profile.jpg, whatever
                // type was picked.
                val photo = MultipartBody.Part.createFormData(
                    "profile_pic",
                    "profile.jpg",
                    RequestBody.create(MediaType.parse("image/*"), bytes)
                )
                apiHelper.updateProfilePic(studentId, photo)
                // The reply of the upload is not used; the new address comes from the profile.
                val profilePath = apiHelper.fetchUserProfile(studentId)[0].profile_path
                // If the profile list is empty, the index above throws first and the stored path
                // stays unchanged. Otherwise this updates the key that onViewCreated reads, so
                // later visits show the new photo.
                sharedPreferences.edit().putString(Constants.profile_path, profilePath).apply()
                showPhoto(profilePath)
            } catch (e: Exception) {
                // Any failure, an unreadable file or a failed request, ends here and is shown as
                // the exception's text.
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show()
            }
            progressBar.visibility = View.GONE
        }
    }
}
