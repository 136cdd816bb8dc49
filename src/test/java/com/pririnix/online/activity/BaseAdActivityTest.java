/*
 * Checks how WebViewActivity picks its ads from the configuration. The banner and interstitial
 * preferences each get a single row of ids. The screen is expected to take that row, keep only ids
 * that the configuration lists and can use, in the row's order, and attach exactly one banner.
 */
package com.pririnix.online.activity;

import static com.pririnix.online.AppTestSupport.BASE;
import static com.pririnix.online.AppTestSupport.config;
import static com.pririnix.online.AppTestSupport.launch;
import static com.pririnix.online.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.pririnix.online.R;
import com.pririnix.online.modelodedatos.AdsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseAdActivityTest {

    private static Map<String, Object> ad(int id, String placementId, String networkType) {
        return Map.of("id", id, "placementId", placementId, "networkType", networkType);
    }

    @Test
    public void aScreenPastTheConfiguredRowsUsesRowZeroSkipsMissingIdsAndAttachesTheFirstLoadedBanner() throws IOException {
        // There is only one row, so a screen with any later index has to fall back to row zero. Id
        // 99 matches no ad, 15 has an unknown network and 16 an empty placement, which leaves 12,
        // the Facebook banner, as the first that can load.
        String config = config(
                "banners", List.of(ad(15, "other-banner", "UNKNOWN"), ad(16, "", "ADMOB"),
                        ad(12, "facebook-banner", "FACEBOOK"), ad(11, "admob-banner", "ADMOB")),
                "bannersPreferences", new int[][]{{15, 99, 16, 12, 11}},
                "insterstitialsPreferences", new int[][]{{99, 3, 1}});
        WebViewActivity page = launch(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("s_config", config).putExtra("URL_WEBVIEW", BASE + "channel.html"));
        List<AdsEntity> interstitials = ReflectionHelpers.getField(page, "interstitialAds");
        assertEquals(3, interstitials.get(0).getId());
        assertEquals(1, interstitials.get(1).getId());
        waitFor(page::hasLoadedInterstitial);

        RelativeLayout banner = page.findViewById(R.id.layoutBanner);
        // Banners load asynchronously, so the test waits for the layout to get a child and then
        // requires exactly one.
        waitFor(() -> banner.getChildCount() > 0);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
    }
}
