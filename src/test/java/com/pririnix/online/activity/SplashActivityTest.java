package com.pririnix.online.activity;

import static com.pririnix.online.AppTestSupport.nextStarted;
import static com.pririnix.online.AppTestSupport.serve;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = serve(null);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void firstStartOpensTheTutorialAfterTheInterstitial() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(Tutorial1Activity.class.getName(), next.getComponent().getClassName());
    }
}
