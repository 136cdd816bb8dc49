package com.pririnix.online.data;

import android.os.Bundle;

public class UrlPlayerFragment extends com.google.android.a.a.d {


    public static UrlPlayerFragment newInstance(String titulo, String url) {
        UrlPlayerFragment fragment = new UrlPlayerFragment();
        Bundle args = new Bundle();
        args.putString("url", titulo);
        fragment.setArguments(args);
        fragment.initPlayer(url);

        return fragment;
    }


    private void initPlayer(final String urlInit) {


        a(urlInit, new com.google.android.a.a.c.a_2() {
            @Override
            public void a(com.google.android.a.a.c.b_2 provider, com.google.android.a.a.c player, boolean created) {
                player.a(true);
                if (!created) {
                    String value = getArguments().getString("url");
                    player.a(value);
                }
            }

            @Override
            public void a(com.google.android.a.a.c.b_2 provider, com.google.android.a.a.b_2 error) {
            }
        });
    }

}
