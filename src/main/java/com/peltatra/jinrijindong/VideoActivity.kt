/*
 * Plays an HLS stream in a picture-in-picture window, using id, url, size and start-position
 * intent extras, and reports events to Flutter through AndroidFlutterChannel. onCreate builds a
 * player with no on-screen controls, seeks to the start position and, on Android O and later,
 * enters picture-in-picture straight away. When the clip ends, Flutter is notified and playback
 * loops. If the activity resumes outside picture-in-picture, it sends the current position to
 * Flutter and finishes. onStop schedules a delayed finish that onDestroy cancels.
 */
package com.peltatra.jinrijindong

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Rational
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.peltatra.jinrijindong.helper.AndroidFlutterChannel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

class VideoActivity:Activity() {
    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so close() does nothing when no activity is
         * alive.
         */
        var instance:VideoActivity?=null
        fun close(){
            instance?.closePipAndFinish()
        }
    }
    private lateinit var playerView: StyledPlayerView
    private lateinit var player: ExoPlayer

    /**
     * Set true just before the picture-in-picture request and then copied from
     * onPictureInPictureModeChanged; onResume reads it to spot a return to full screen.
     */
    private var isPipMode:Boolean = false
    private var width:Double?=null
    private var height:Double?=null

    private var id:Int?=null
    private var videoUrl = ""
    private var startProgress: Long = 0L
    private var currentProgress: Long = 0L
    private val finishHandler = Handler(Looper.getMainLooper())
    private var destroyCalled = false
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Notify Flutter and loop the video from the start
            if (playbackState == Player.STATE_ENDED) {
                AndroidFlutterChannel.sendToFlutter("pipVideoCompleted", mapOf(
                    "id" to id
                ))
                // Restarts from 0 and calls play() only if the player has stopped, so the clip
                // loops forever.
                player.seekTo(0L)
                if (!player.isPlaying) player.play()
            }
        }
    }
    private val delayedFinishRunnable = Runnable {
        // Skips finish() once onDestroy has run.
        if (!destroyCalled) finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance=this
        setContentView(R.layout.activity_pip)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Missing extras fall back to 0, 0.0 or "", so id is never null after this point.
        id = intent.getIntExtra("id",0)
        videoUrl = intent.getStringExtra("url") ?: ""
        width = intent.getDoubleExtra("width",0.0)
        height = intent.getDoubleExtra("height",0.0)
        startProgress = intent.getLongExtra("progress", 0L)

        playerView = findViewById(R.id.playerView)
        initPlayer()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPipMode()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i("VideoActivity--", "onResume: ${isInPictureInPictureMode}")
        // Back in full screen: hand playback over to Flutter at the current position
        if(!isPipMode) {
            currentProgress = player.currentPosition
            AndroidFlutterChannel.sendToFlutter("jumpToNews", mapOf(
                "id" to id,
                "progress" to currentProgress
            ))
            finish()
        }
    }

    private fun initPlayer() {
        player = ExoPlayer.Builder(this).build().apply {
            addListener(playerListener)
        }

        playerView.player = player
        playerView.useController = false

        player.setMediaSource(buildMediaSource(videoUrl))
        player.prepare()
        // Only positive positions seek; 0 starts from the beginning.
        if (startProgress > 0) player.seekTo(startProgress)
        player.playWhenReady = true
    }

    private fun closePipAndFinish(){
        finish()
    }

    private fun buildMediaSource(url:String): MediaSource {
        // Follows redirects across protocols, such as http to https; connecting and reading each
        // time out after 15 seconds.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(15_000)
            .setReadTimeoutMs(15_000)

        val dataSourceFactory = DefaultDataSource.Factory(this, httpDataSourceFactory)
        return HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(url))
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun enterPipMode(){
        Log.i("VideoActivity--", "enterPipMode: width:$width,height:$height")
        // Only the orientation matters. For example, 1920×1080 gives 16:9, 720×1280 gives 9:16,
        // and equal or default 0.0 sizes give 16:9.
        val rational = if((width ?: 0.0) >= (height ?: 0.0))  Rational(16,9) else  Rational(9,16)
        val params = PictureInPictureParams.Builder()
            .setAspectRatio(rational)
            .build()
        // Set before the request so the onResume that follows onCreate is not taken as a return to
        // full screen.
        isPipMode=true
        enterPictureInPictureMode(params)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        Log.i("VideoActivity--", "onPictureInPictureModeChanged: $isInPictureInPictureMode")
        isPipMode=isInPictureInPictureMode
    }

    override fun onStop() {
        super.onStop()
        Log.i("VideoActivity--", "onStop")
        // Finishes 500 ms after the activity stops, for example when the window is closed;
        // onDestroy removes this post if it runs first.
        finishHandler.postDelayed(delayedFinishRunnable, 500)
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        destroyCalled = true
        // Checked because player may never have been assigned if onCreate stopped before
        // initPlayer.
        if (::player.isInitialized) {
            player.removeListener(playerListener)
            player.release()
            Log.i("VideoActivity--", "onDestroy > release")
        }
        finishHandler.removeCallbacks(delayedFinishRunnable)
        Log.i("VideoActivity--", "onDestroy")
    }
}
