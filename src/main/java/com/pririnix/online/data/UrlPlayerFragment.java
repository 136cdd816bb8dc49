package com.pririnix.online.data;

import android.os.Bundle;

public class UrlPlayerFragment extends com.google.android.youtube.player.YouTubePlayerSupportFragment {


    public static UrlPlayerFragment newInstance(String titulo, String url) {
        UrlPlayerFragment fragment = new UrlPlayerFragment();
        Bundle args = new Bundle();
        args.putString("url", titulo);
        fragment.setArguments(args);
        fragment.initPlayer(url);

        return fragment;
    }


    private void initPlayer(final String urlInit) {


        initialize(urlInit, new com.google.android.youtube.player.YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubePlayer player, boolean created) {
                player.setFullscreen(true);
                if (!created) {
                    String value = getArguments().getString("url");
                    player.loadVideo(value);
                }
            }

            @Override
            public void onInitializationFailure(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubeInitializationResult error) {
            }
        });
    }

}
