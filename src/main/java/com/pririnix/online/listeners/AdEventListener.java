/*
 * Receives ad events from the providers, each tagged with its entity: banner load, failure, click,
 * close and impression events, and interstitial load, failure, close, click, display and not-ready
 * events.
 */
package com.pririnix.online.listeners;

import com.pririnix.online.modelodedatos.AdsEntity;

public interface AdEventListener {
    void onAdImpression(AdsEntity entity);
    void onAdLoaded(AdsEntity entity);
    void onAdFailed(AdsEntity entity);
    void onAdOpened(AdsEntity entity);
    void onAdClosed(AdsEntity entity);
    void onAdClicked(AdsEntity entity);

    void onAdDisplayed(AdsEntity entity);
    void onInterstitialLoaded(AdsEntity entity);
    void onInterstitialFailed(AdsEntity entity);
    void onInterstitialClosed(AdsEntity entity);
    void onAdNotReady(AdsEntity entity);
    void onInterstitialClicked(AdsEntity entity);
}
