/*
 * Adapts the Facebook Audience Network SDK to AdProvider: a banner 50 pixels high and an
 * interstitial are built for the entity's placement id, and their listener callbacks are passed on
 * to bannerListener and interstitialListener with the entity. The interstitial's displayed event
 * comes from the SDK's onInterstitialDisplayed callback rather than from show. show reports
 * not-ready when no interstitial has been built or it has not loaded yet.
 */
package com.pririnix.online.ads;

import android.app.Activity;
import android.view.View;

import com.pririnix.online.modelodedatos.AdsEntity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookProvider extends AdProvider {



    private AdView bannerAd;
    private InterstitialAd interstitialAd;

    @Override
    public void loadBanner(Activity activity, final AdsEntity entity) {
        // The placement id and a fixed height go into the constructor here rather than through
        // setters.
        bannerAd = new AdView(activity, entity.getPlacementId(), AdSize.BANNER_HEIGHT_50);
        //設定 AdListener()
        bannerAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                bannerListener.onAdFailed(entity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The flag is set before the listener is told, so a listener can fetch the view
                // from inside onAdLoaded.
                loaded = true;
                bannerListener.onAdLoaded(entity);
            }

            @Override
            public void onAdClicked(Ad ad) {
                bannerListener.onAdClicked(entity);
            }

            // SDK impression logging is not passed on, so this banner's impressions come only from
            // getView.
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        //Load the ad
        bannerAd.loadAd();

    }

    @Override
    public View getView(AdsEntity entity) {
        // Until loading succeeds, the caller gets null after onAdClosed has been sent.
        if (loaded) {
            bannerListener.onAdImpression(entity);
            return bannerAd;
        } else {
            bannerListener.onAdClosed(entity);
            return null;
        }
    }





    @Override
    public void loadInterstitial(Activity activity, final AdsEntity entity) {
        //如果收到object給一個新的InterstitialAd()
        interstitialAd = new InterstitialAd(activity, entity.getPlacementId());
        //用一個interstitialAdListener附加到Loder
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // This is the only place in this provider that reports a displayed interstitial.
                interstitialListener.onAdDisplayed(entity);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // 假如interstitial 已經移開
                interstitialListener.onInterstitialClosed(entity);
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                interstitialListener.onInterstitialFailed(entity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // 如果廣告被load當他們被ready來顯示
                //您可以呼叫interstitialAd.show()
                interstitialListener.onInterstitialLoaded(entity);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // 當人們點選 interstitial
                interstitialListener.onInterstitialClicked(entity);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // 當人們看著廣告的時候
            }
        });
        // The listener is attached before loadAd, so it is already in place for every callback of
        // this load.
        interstitialAd.loadAd();
    }

    @Override
    public void show(AdsEntity entity) {
        // The null check covers a call to show before loadInterstitial, and both that case and an
        // unloaded ad report onAdNotReady.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            interstitialListener.onAdNotReady(entity);
        }
    }

}
