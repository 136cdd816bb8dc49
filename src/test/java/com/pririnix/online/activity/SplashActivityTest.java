/*
 * Runs SplashActivity under Robolectric against a config served by the HttpServer from serve. Each
 * test then checks which screen the activity starts next and, through its private ads list, the
 * state of each interstitial. The cases cover first and later starts, interstitials that fail or
 * are skipped, no network with a retry, a blocking notice that links to the store, and a cross
 * promotion that holds back the next screen until it is closed.
 */
package com.pririnix.online.activity;

import static com.pririnix.online.AppTestSupport.config;
import static com.pririnix.online.AppTestSupport.nextStarted;
import static com.pririnix.online.AppTestSupport.serve;
import static com.pririnix.online.AppTestSupport.shows;
import static com.pririnix.online.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.pririnix.online.R;
import com.pririnix.online.modelodedatos.AdsEntity;
import com.pririnix.online.modelodedatos.AdsState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Set by the first start in a test; JUnit makes a new instance for each test, so each test
     * begins with none.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // Every test calls start, so server is set by the time this runs.
        server.stop(0);
    }

    /**
     * Later calls in the same test reuse the first server, so their config argument is not served;
     * setup drives the activity through create, start and resume.
     */
    private SplashActivity start(String config) throws IOException {
        if (server == null) {
            server = serve("/config.json", config);
        }
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private SplashActivity startWithCrossPromotion() throws IOException {
        SplashActivity splash = start(config("paqueteInApp", "com.example.promo",
                "imagenInApp", "http://127.0.0.1:18089/logo.png"));
        // Returns only once the cross-promotion frame is on screen.
        waitFor(() -> splash.findViewById(R.id.frameCrossPromotion).isShown());
        return splash;
    }

    private static String screenOf(Intent intent) {
        // Needs an explicit intent; an implicit one has no component, and this line would throw.
        return intent.getComponent().getClassName();
    }

    @Test
    public void showsTheFirstLoadedInterstitialThenTheTutorialOnAFirstStartAndTheMainScreenLater() throws IOException {
        SplashActivity splash = start(config());
        Intent next = nextStarted();
        assertEquals(Tutorial1Activity.class.getName(), screenOf(next));
        assertEquals(config(), next.getStringExtra("s_config"));
        // With the default config the test expects four entries: the first shown and closed, the
        // second loaded.
        List<AdsEntity> rowZero = ReflectionHelpers.getField(splash, "ads");
        assertEquals(4, rowZero.size());
        assertEquals(AdsState.CLOSED, rowZero.get(0).getState());
        assertEquals(AdsState.LOADED, rowZero.get(1).getState());

        // Same server, so the same config is served; only state left by the first start can send
        // the activity to MainActivity now.
        start(config());
        assertEquals(MainActivity.class.getName(), screenOf(nextStarted()));
    }

    @Test
    public void movesOnWhenItsOnlyInterstitialFailsToLoad() throws IOException {
        // One ADMOB entry with an empty placementId, alone in the first preference row.
        start(config("insterstitials", List.of(Map.of("id", 5, "placementId", "", "networkType", "ADMOB")),
                "insterstitialsPreferences", new int[][]{{5}}));
        assertEquals(Tutorial1Activity.class.getName(), screenOf(nextStarted()));
    }

    @Test
    public void movesOnOnceEveryInterstitialHasFailedSkippingMissingIdsAndCountingUnknownNetworksAsFailed() throws IOException {
        SplashActivity splash = start(config("insterstitials", List.of(Map.of("id", 5, "placementId", "", "networkType", "ADMOB"),
                        Map.of("id", 6, "placementId", "other-interstitial", "networkType", "OTHER")),
                "insterstitialsPreferences", new int[][]{{9, 5, 6}}));
        assertEquals(Tutorial1Activity.class.getName(), screenOf(nextStarted()));
        // With row {9, 5, 6}, no interstitial has id 9, so it is skipped and ads holds 5 then 6;
        // index 1, the OTHER-network entry, is expected to be FAILED.
        List<AdsEntity> rowZero = ReflectionHelpers.getField(splash, "ads");
        assertEquals(2, rowZero.size());
        assertEquals(AdsState.FAILED, rowZero.get(1).getState());
    }

    @Test
    public void withoutNetworkShowsTheErrorAndRetriesOnceTheNetworkIsBack() throws IOException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = start(config());
        View retry = splash.findViewById(R.id.buttonRetryConnection);
        assertEquals(View.VISIBLE, retry.getVisibility());
        waitFor(() -> shows(splash.getWindow().getDecorView(), splash.getString(R.string.error)));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        retry.performClick();
        // Checked right after the click, so the click itself must hide the button.
        assertEquals(View.INVISIBLE, retry.getVisibility());
        assertEquals(Tutorial1Activity.class.getName(), screenOf(nextStarted()));
    }

    @Test
    public void aBlockingNoticeShowsItsTextAndOpensOnlyTheStorePage() throws IOException {
        SplashActivity splash = start(config("ripInDepPackage", "com.example.moved", "ripInDepText", "This app has moved."));
        waitFor(() -> splash.findViewById(R.id.layoutRip).isShown());
        assertEquals(true, shows(splash.findViewById(R.id.layoutRip), "This app has moved."));

        splash.findViewById(R.id.buttonRip).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.moved", store.getDataString());
    }

    @Test
    public void aCrossPromotionOpensTheNextScreenOnlyWhenClosed() throws IOException {
        SplashActivity splash = startWithCrossPromotion();
        List<AdsEntity> rowZero = ReflectionHelpers.getField(splash, "ads");
        waitFor(() -> rowZero.get(0).getState() == AdsState.CLOSED);
        // getNextStartedActivity removes what it returns, so null means nothing has started while
        // the promotion stays open, even though the ad has closed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        splash.findViewById(R.id.closeCrossPromotion).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.frameCrossPromotion).getVisibility());
        assertEquals(Tutorial1Activity.class.getName(), screenOf(nextStarted()));
    }

    @Test
    public void closingTheCrossPromotionBeforeTheAdShowsLeavesNoAdAndNoSecondScreenBehind() throws Exception {
        SplashActivity splash = startWithCrossPromotion();
        List<AdsEntity> rowZero = ReflectionHelpers.getField(splash, "ads");
        waitFor(() -> rowZero.get(0).getState() == AdsState.LOADED);
        splash.findViewById(R.id.closeCrossPromotion).performClick();
        assertEquals(Tutorial1Activity.class.getName(), screenOf(nextStarted()));

        // The pause and the idle let late work on other threads and on the main looper run before
        // checking that the ad stayed unshown and no second screen opened.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdsState.LOADED, rowZero.get(0).getState());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
