// Stand-in for the YouTube Android Player API's YouTubePlayerView (not served by any registry): a
// plain view that, once initialised, hands its listener a player which shows the loaded video id
// as text. It plays nothing.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView label;
    private Player player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (player == null) player = new Player();
        listener.onInitializationSuccess(this, player, false);
    }

    private class Player implements YouTubePlayer {
        private boolean released;

        @Override
        public void loadVideo(String videoId) {
            if (!released) label.setText(videoId);
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }

        @Override
        public void release() {
            released = true;
            label.setText("");
            player = null;
        }
    }
}
