// Stand-in for the StartApp SDK's banner view: a solid placeholder that reports received on the
// main thread a moment after loadAd, or failed when init had no app id.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class Banner extends View {
    private BannerListener listener;

    public Banner(Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(0x8E, 0x24, 0xAA));
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Taps never reach onClick here, as they do in the SDK.
     */
    public void loadAd() {
        // A banner loads as the SDK's ads do: it needs the app id given to StartAppSDK.init.
        new StartAppAd(getContext()).loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                listener.onReceiveAd(Banner.this);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                listener.onFailedToReceiveAd(Banner.this);
            }
        });
    }
}
