/*
 * Creates a YouTube player fragment that plays one video: newInstance stores the video id in the
 * fragment arguments under the key url and starts player initialisation with the given API key.
 */
package com.pririnix.online.data;

import android.os.Bundle;

public class UrlPlayerFragment extends com.google.android.youtube.player.YouTubePlayerSupportFragment {


    public static UrlPlayerFragment newInstance(String videoId, String apiKey) {
        UrlPlayerFragment fragment = new UrlPlayerFragment();
        Bundle args = new Bundle();
        args.putString("url", videoId);
        fragment.setArguments(args);
        fragment.initPlayer(apiKey);

        return fragment;
    }


    private void initPlayer(final String apiKey) {


        initialize(apiKey, new com.google.android.youtube.player.YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubePlayer player, boolean created) {
                player.setFullscreen(true);
                // The YouTube API passes true here for a restored player, so the video loads only
                // into a fresh player, reading the id that newInstance stored before initialising.
                if (!created) {
                    String videoId = getArguments().getString("url");
                    player.loadVideo(videoId);
                }
            }

            @Override
            public void onInitializationFailure(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubeInitializationResult error) {
            }
        });
    }

}
