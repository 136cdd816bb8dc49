/*
 * Walks both tutorial pages under Robolectric. Each page must load its own bundled HTML file. Next
 * on page one must go through the loaded interstitial before page two starts, and Next on page two
 * must open MainActivity with the same s_config extra.
 */
package com.pririnix.online.activity;

import static com.pririnix.online.AppTestSupport.launch;
import static com.pririnix.online.AppTestSupport.nextStarted;
import static com.pririnix.online.AppTestSupport.screen;
import static com.pririnix.online.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pririnix.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void nextGoesThroughALoadedInterstitialToPageTwoAndThenToTheMainScreen() throws IOException {
        Tutorial1Activity pageOne = launch(screen(Tutorial1Activity.class));
        assertEquals("file:///android_asset/tutorial1.html", shadowOf((WebView) pageOne.findViewById(R.id.webView)).getLastLoadedUrl());
        // hasLoadedInterstitial is private, so reflection polls it until an ad is ready.
        waitFor(() -> ReflectionHelpers.<Boolean>callInstanceMethod(pageOne, "hasLoadedInterstitial"));
        pageOne.findViewById(R.id.nextButton).performClick();
        // Nothing has started right after the click, and getNextStartedActivity consumes any
        // intent it returns. So page two must only appear later, once the interstitial has closed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent toPageTwo = nextStarted();
        assertEquals(Tutorial2Activity.class.getName(), toPageTwo.getComponent().getClassName());

        Tutorial2Activity pageTwo = launch(toPageTwo);
        assertEquals("file:///android_asset/tutorial2.html", shadowOf((WebView) pageTwo.findViewById(R.id.webView)).getLastLoadedUrl());
        pageTwo.findViewById(R.id.nextButton).performClick();
        Intent toMain = nextStarted();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The config string is handed on unchanged from page two to the main screen.
        assertEquals(toPageTwo.getStringExtra("s_config"), toMain.getStringExtra("s_config"));
    }
}
