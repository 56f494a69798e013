/*
 * Sets up a YouTube player for one video id on the main activity. On success it hands the player
 * to the activity, ties fullscreen changes to screen orientation and state, then loads the video.
 * On failure it only shows a toast.
 */
package com.oblania.oblania18.MainPage

import android.content.pm.ActivityInfo
import android.widget.Toast
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.oblania.oblania18.DataClass.VideoPlayerStaste
import java.lang.ref.WeakReference

class YoutubeInitializedListener(private val activity: MainActivity, private val videoId: String) :
    YouTubePlayer.OnInitializedListener {

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider?,
        player: YouTubePlayer?, wasRestored: Boolean
    ) {
        player?.let {
            // The activity receives only a weak reference, so it does not keep the player alive.
            activity.setWeakYoutubePlayer(WeakReference(player))
        }

        // Entering fullscreen forces landscape and sets the FULL_SCREEN state. Leaving it forces
        // portrait and sets the state back to OPENED.
        player?.setOnFullscreenListener {
            activity.youtubePlayerStateHolder.videoState =
                if (it) VideoPlayerStaste.FULL_SCREEN else VideoPlayerStaste.OPENED

            if (it) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        player?.loadVideo(videoId)
        // Runs even when the player is null, so the state holder reads OPENED either way.
        activity.youtubePlayerStateHolder.videoState = VideoPlayerStaste.OPENED
    }

    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider?,
        result: YouTubeInitializationResult?
    ) {
        // No retry is attempted.
        val toast = Toast.makeText(activity, "youtube init fail", Toast.LENGTH_SHORT)
        toast.show()
    }
}
