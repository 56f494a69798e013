// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served by any
// registry): the outcome handed to YouTubePlayer.OnInitializedListener.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
