/*
 * Loads a web page into the layout's WebView with JavaScript on, and hides the progress bar once
 * the page has loaded.
 */
package com.welsarex.lakshya.playing

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.welsarex.lakshya.databinding.ActivityVideoPlayingBinding
import com.welsarex.lakshya.util.Constants

/**
 * Shows the page whose address comes in the Constants.video_id extra.
 */
class VideoPlayActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVideoPlayingBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.webView.settings.javaScriptEnabled = true
        // onPageFinished can fire for each page load, including redirects and links followed
        // inside the view. Setting GONE again on later calls changes nothing.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }
        }
        // Without the extra nothing is loaded, and the bar keeps the visibility the layout gives
        // it.
        intent.getStringExtra(Constants.video_id)?.let { binding.webView.loadUrl(it) }
    }
}
