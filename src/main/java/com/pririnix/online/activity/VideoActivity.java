/*
 * Full-screen player for the address in the "Url" extra, with the base class ad setup using
 * preference row 5. The player is built in onResume and released in onPause up to API 23 or in
 * onStop above it, keeping playWhenReady across the rebuild. Playback first tries a progressive
 * stream; when no extractor recognizes it, the error callback prepares the same player again as
 * HLS, and other errors close the screen. A progress bar is visible only while buffering.
 */
package com.pririnix.online.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pririnix.online.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

public class VideoActivity extends BaseAdActivity implements ExoPlayer.EventListener{

    private SimpleExoPlayer player;
    private SimpleExoPlayerView playerView;
    private boolean playWhenReady;
    private String url;
    private MediaSource mediaSource;
    private BandwidthMeter bandwidthMeter;
    private ProgressBar progressBar;
    /**
     * initActivity calls super.onCreate itself, so the lint check for a missing call is
     * suppressed.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_player_exo, 5);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        url = getIntent().getExtras().getString("Url");
        playerView = findViewById(R.id.video_view);
        progressBar = findViewById(R.id.progress_bar);
        playerView.requestFocus();
        // Starts playback as soon as the player is ready; releasePlayer later overwrites this with
        // the player's own value.
        playWhenReady = true;

        try {
            scheduleBannerDisplay();
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Builds a new player with adaptive track selection driven by a bandwidth meter kept in a
     * field, which the HLS retry reuses as a transfer listener.
     */
    public void initializePlayer(){
        bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(videoTrackSelectionFactory));
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        player.addListener(this);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // setVideoScalingMode(2) is passed through to the player unchanged.
        player.setVideoScalingMode(2);
        //Use DATA from url
        DefaultHttpDataSourceFactory sourceFactory = new DefaultHttpDataSourceFactory("Google Chrome",null,8 * 1000, 8 * 1000, true);
        // The HTTP factory above uses 8000 ms connect and read timeouts and allows redirects
        // across protocols; this wrapper sends non-HTTP URIs to its own handlers.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, null, sourceFactory);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // Progressive source; if none of the default extractors recognize the stream,
        // onPlayerError switches to HLS.
        mediaSource = new ExtractorMediaSource(Uri.parse(url),dataSourceFactory, extractorsFactory,null,null );
        player.prepare(mediaSource);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    //TO handle Player State
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only buffering shows the bar; idle, ready and ended all hide it.
        if (playbackState == ExoPlayer.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The branches are picked by the exception field type, compared against the TYPE_* constants.
        String what ="";
        switch (error.type){
            case ExoPlaybackException.TYPE_SOURCE:
                what = error.getSourceException().getMessage();
                // Matching on message text means this branch breaks if the library rewords the
                // message. Any other source error, including an HLS failure after the retry or one
                // with no message, closes the activity.
                if (what != null && what.contains("None of the available extractors")) {
                    // Not a progressive stream: retry as HLS
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                            this, "Google Chrome", (TransferListener) bandwidthMeter);
                    // Prepares the existing player again, so playWhenReady and the attached view
                    // stay as they were.
                    mediaSource = new HlsMediaSource(Uri.parse(url),dataSourceFactory,new Handler(), null);
                    player.prepare(mediaSource);
                }else {
                    // finish() does not end this method, so the toast below is still shown.
                    finish();
                    Toast.makeText(VideoActivity.this, getResources().getString(R.string.error_video_not_supported), Toast.LENGTH_SHORT).show();

                }
                break;
            // Renderer and unexpected errors close the screen with no message.
            case ExoPlaybackException.TYPE_RENDERER:
                finish();
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                finish();
                break;
        }

    }

    @Override
    public void onPositionDiscontinuity() {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * Keeps the current playWhenReady value before release() is called, then nulls the player so
     * repeated calls do nothing. onResume rebuilds the player with the kept value.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Up to API 23 the player is freed in onPause, above it in onStop; onResume rebuilds it in
        // either case.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is built here, on the first start and again after onPause or onStop released
        // it.
        if (player == null) {
            try {
                initializePlayer();
            } catch (Exception e) {
                // Any setup failure, such as a null address, shows the unsupported-video message
                // but leaves the screen open.
                Toast.makeText(VideoActivity.this, getResources().getString(R.string.error_video_not_supported), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the player is then freed, and a later onPause
        // or onStop finds it null and does nothing.
        super.onBackPressed();
        releasePlayer();
    }
}
