/*
 * Tests the three screens that the list screens open, each launched with the extras those screens
 * send. For VideoActivity it checks which media source is chosen, how source errors are handled,
 * and that the player survives a trip to the background. It also checks that WebViewActivity loads
 * its page and that YTActivity adds its player fragment. The screens' private fields are read with
 * ReflectionHelpers.
 */
package com.pririnix.online.activity;

import static com.pririnix.online.AppTestSupport.BASE;
import static com.pririnix.online.AppTestSupport.launch;
import static com.pririnix.online.AppTestSupport.screen;
import static com.pririnix.online.AppTestSupport.shows;
import static com.pririnix.online.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.pririnix.online.R;
import com.pririnix.online.data.UrlPlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {

    @Test
    public void theVideoScreenPlaysTheStreamRetriesItAsHlsAndClosesOnOtherSourceErrors() throws IOException {
        String stream = BASE + "streams/live.m3u8";
        VideoActivity video = launch(screen(VideoActivity.class).putExtra("Name", "Live stream").putExtra("Url", stream));
        // The first attempt is an ExtractorMediaSource on the address from the Url extra.
        Object source = ReflectionHelpers.getField(video, "mediaSource");
        assertTrue(source instanceof ExtractorMediaSource);
        assertEquals(Uri.parse(stream), ReflectionHelpers.getField(source, "uri"));
        // The progress bar is expected to go invisible once the player has got going, so the test
        // waits on it before sending errors.
        waitFor(() -> video.findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);

        // An extractor failure makes the screen retry the same address as HLS and stay open.
        video.onPlayerError(ExoPlaybackException.createForSource(
                new IOException("None of the available extractors (Mp4Extractor) could read the stream.")));
        source = ReflectionHelpers.getField(video, "mediaSource");
        assertTrue(source instanceof HlsMediaSource);
        assertEquals(Uri.parse(stream), ReflectionHelpers.getField(source, "uri"));
        assertFalse(video.isFinishing());

        // Any other source error, such as a 404, closes the screen with the
        // error_video_not_supported toast.
        video.onPlayerError(ExoPlaybackException.createForSource(new IOException("Response code: 404")));
        assertTrue(video.isFinishing());
        assertEquals(video.getString(R.string.error_video_not_supported), ShadowToast.getTextOfLatestToast());

        // This screen has no Name extra, and even an error without a message must close it.
        VideoActivity other = launch(screen(VideoActivity.class).putExtra("Url", stream));
        other.onPlayerError(ExoPlaybackException.createForSource(new IOException()));
        assertTrue(other.isFinishing());
    }

    @Test
    public void theVideoScreenPlaysAgainWhenItComesBackToTheFront() throws IOException {
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class,
                screen(VideoActivity.class).putExtra("Url", BASE + "streams/live.m3u8")).setup();
        // Pausing, stopping, restarting and resuming stands for leaving the screen and coming back
        // to it. Afterwards a player must exist again with a source set.
        screen.pause().stop().restart().resume();
        Object player = ReflectionHelpers.getField(screen.get(), "player");
        assertNotNull(player);
        assertNotNull(ReflectionHelpers.getField(player, "source"));
    }

    @Test
    public void theWebPageScreenLoadsThePageAddress() throws IOException {
        WebViewActivity page = launch(screen(WebViewActivity.class).putExtra("URL_WEBVIEW", BASE + "channel.html"));
        // The page address from URL_WEBVIEW must be what the web view loads, unchanged.
        assertEquals(BASE + "channel.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theYouTubeScreenAddsThePlayerFragmentThatLoadsTheVideo() throws IOException {
        // The video id arrives under the url extra. The fragment in the container must be a
        // UrlPlayerFragment whose view shows that id.
        YTActivity youTube = launch(screen(YTActivity.class).putExtra("url", "M7lc1UVf-VE"));
        Fragment player = youTube.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(player instanceof UrlPlayerFragment);
        assertTrue(shows(player.getView(), "M7lc1UVf-VE"));
    }
}
