/*
 * Plays one media source in an ExoPlayer bound to a PlayerView while the activity is visible. A
 * player is built and started in onStart and released in onStop. Each return to the screen
 * therefore builds a fresh player that starts from the beginning.
 */
package com.welsarex.lakshya.exoplayer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.welsarex.lakshya.R

/**
 * Plays the "video_url" extra (an address or a local file path), or else the "uri" extra.
 */
class PlayerActivity : AppCompatActivity() {

    private lateinit var playerView: PlayerView
    private var player: SimpleExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        playerView = findViewById(R.id.player_view)
    }

    override fun onStart() {
        super.onStart()
        // With neither extra present, the method returns before building a player, so player stays
        // null and onStop has nothing to release.
        val source = intent.getStringExtra("video_url") ?: intent.getStringExtra("uri") ?: return
        val exoPlayer = SimpleExoPlayer.Builder(this).build()
        playerView.player = exoPlayer
        exoPlayer.setMediaItem(MediaItem.fromUri(source))
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
        player = exoPlayer
    }

    override fun onStop() {
        super.onStop()
        player?.release()
        player = null
    }
}
