/*
 * Adapts the StartApp SDK to AdProvider. Both load methods first initialise the SDK with the
 * entity's placement id as the app id and turn off its splash ad, so whichever runs first does the
 * setup; the banner call passes true and the interstitial call false as the third init argument.
 * Banner callbacks set the shared loaded flag and reach bannerListener. The interstitial reports
 * loading through the listener given to loadAd, and display, hide, click and failure through the
 * listener given to showAd.
 */
package com.pririnix.online.ads;

import android.app.Activity;
import android.view.View;

import com.pririnix.online.modelodedatos.AdsEntity;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppProvider extends AdProvider {

    private StartAppAd startAppAd;

    /**
     * This is built in loadBanner, and getView returns it only after onReceiveAd has fired.
     */
    private Banner banner;

    @Override
    public void loadBanner(Activity activity, final AdsEntity entity) {
        //设置App ID
        StartAppSDK.init(activity, entity.getPlacementId(),  true);

        //禁用自动加载启动页面广告这项功能
        StartAppAd.disableSplash();

        //创建一个Banner view
        banner = new Banner(activity);

        // The listener is set before loadAd, so the result of this load reaches it.
        banner.setBannerListener(new BannerListener() {
            //當banner加載完，返回Banner View對象
            @Override
            public void onReceiveAd(View view) {
                // The flag is set first and the listener told second, so getView works from inside
                // onAdLoaded.
                loaded = true;
                bannerListener.onAdLoaded(entity);
            }

            //廣告無法載入
            @Override
            public void onFailedToReceiveAd(View view) {
                bannerListener.onAdFailed(entity);
            }

            //廣告被點擊
            @Override
            public void onClick(View view) {
                bannerListener.onAdClicked(entity);
            }
        });

        //加載廣告
        banner.loadAd();
    }

    @Override
    public View getView(AdsEntity entity) {
        // Before the banner loads, this reports onAdClosed and returns null.
        if (loaded) {
            bannerListener.onAdImpression(entity);
            return banner;
        } else {
            bannerListener.onAdClosed(entity);
            return null;
        }
    }

    @Override
    public void loadInterstitial(Activity activity, final AdsEntity entity) {
        // Initialising here as well lets an interstitial load without loadBanner having run first.
        StartAppSDK.init(activity, entity.getPlacementId(), false);
        StartAppAd.disableSplash();

        //创建一个StartApp 插页广告对象
        startAppAd = new StartAppAd(activity);
        // Only load success or failure is known at this point, and display events come from the
        // listener passed when show is called.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                interstitialListener.onInterstitialLoaded(entity);
            }
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                interstitialListener.onInterstitialFailed(entity);
            }
        });
    }

    @Override
    public void show(final AdsEntity entity) {
        //展示此广告
        if (startAppAd.isReady()) {
            // Displayed, hidden and clicked are reported from these SDK callbacks, not straight
            // after the call.
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    interstitialListener.onInterstitialClosed(entity);
                }
                @Override
                public void adDisplayed(Ad ad) {
                    interstitialListener.onAdDisplayed(entity);
                }
                @Override
                public void adClicked(Ad ad) {
                    interstitialListener.onInterstitialClicked(entity);
                }
                @Override
                public void adNotDisplayed(Ad ad){
                    // An ad that was ready but could not be shown is reported as a failed
                    // interstitial.
                    interstitialListener.onInterstitialFailed(entity);
                }
            });
        } else {
            // When the SDK says the ad is not ready, show displays nothing and only reports
            // not-ready.
            interstitialListener.onAdNotReady(entity);
        }
    }



}
