// Stand-in for the StartApp SDK's interstitial: loading reports received (or failed when init had
// no app id) on the main thread; showAd reports displayed, then hidden on a later turn of the loop.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public StartAppAd(Context context) {
    }

    /**
     * No-ops here; the SDK disables its splash and, on back, shows an exit ad.
     */
    public static void disableSplash() {
    }

    public static void onBackPressed(Activity activity) {
    }

    public void loadAd(AdEventListener listener) {
        final String appId = StartAppSDK.appId;
        handler.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onFailedToReceiveAd(this);
            } else {
                ready = true;
                listener.onReceiveAd(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!ready) {
            return false;
        }
        ready = false;
        listener.adDisplayed(this);
        handler.post(() -> listener.adHidden(this));
        return true;
    }
}
