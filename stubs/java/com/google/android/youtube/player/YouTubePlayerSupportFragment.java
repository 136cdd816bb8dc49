// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment. It plays nothing:
// once its view exists it hands its listener a player, and shows the id of the video that the
// player is asked to load as plain text.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer.OnInitializedListener listener;

    /**
     * The key is ignored and failure is never reported, which the real fragment can do.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView videoView = new TextView(inflater.getContext());
        videoView.setGravity(Gravity.CENTER);
        videoView.setTextColor(0xFFFFFFFF);
        return videoView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final TextView videoView = (TextView) view;
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void setFullscreen(boolean fullscreen) {
            }

            @Override
            public void loadVideo(String videoId) {
                videoView.setText(videoId);
            }
        }, false);
    }
}
