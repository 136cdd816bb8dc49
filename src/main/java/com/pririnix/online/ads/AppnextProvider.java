/*
 * Adapts the Appnext SDK to AdProvider: loadBanner creates a BANNER-sized BannerView for the
 * entity's placement id, and loadInterstitial creates an Interstitial for the same id. SDK
 * callbacks for errors, loading, clicks, closes and impressions are passed on to bannerListener or
 * interstitialListener with the entity, so those listeners must be set first. The shared loaded
 * flag decides what getView returns, while show checks the SDK's own loaded state before it
 * displays anything.
 */
package com.pririnix.online.ads;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.pririnix.online.modelodedatos.AdsEntity;

public class AppnextProvider extends AdProvider {



    /**
     * Each load call replaces these, and show and getView use whichever one was built last.
     */
    private Interstitial interstitial;
    private BannerView bannerView;

    @Override
    public void loadBanner(Activity activity, final AdsEntity entity) {
        //產生一個新的bannerView
        bannerView = new BannerView(activity);

        //根據得到的placement Id放置投放廣告程序
        bannerView.setPlacementId(entity.getPlacementId());
        //設定bannerView 的大小為 banner
        bannerView.setBannerSize(BannerSize.BANNER);
        bannerView.setBannerListener(new BannerListener() {


            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);
                bannerListener.onAdFailed(entity);
            }

            @Override
            public void onAdLoaded(String placementId) {
                super.onAdLoaded(placementId);
                //當廣告被下載完
                loaded = true;
                // The flag is set before the listener is told, so getView already returns the
                // banner if it is called from onAdLoaded.
                bannerListener.onAdLoaded(entity);
            }


            @Override
            public void adImpression() {
                super.adImpression();
                // Impressions from the SDK reach the listener here, and getView reports another
                // one each time it returns the view.
                bannerListener.onAdImpression(entity);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bannerListener.onAdClicked(entity);
            }
        });
        bannerView.loadAd(new BannerAdRequest());

    }

    @Override
    public View getView(AdsEntity entity) {
        // Before the banner loads, the listener gets onAdClosed and the caller gets null.
        if(loaded){
            bannerListener.onAdImpression(entity);
            return  bannerView;
        } else {
            bannerListener.onAdClosed(entity);
            return  null;
        }
    }


    @Override
    public void loadInterstitial(Activity activity, final AdsEntity entity) {
        interstitial = new Interstitial(activity, entity.getPlacementId());
        //載入廣告
        interstitial.loadAd();
        // Each callback passes its SDK event on to the matching interstitial event, tagged with
        // the entity captured from this call.
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                interstitialListener.onInterstitialFailed(entity);
            }
        });
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                interstitialListener.onInterstitialClosed(entity);
            }
        });
        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                interstitialListener.onInterstitialClicked(entity);
            }
        });
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerId) {
               // The id the SDK passes in is ignored, and the captured entity identifies the ad
               // instead.
               interstitialListener.onInterstitialLoaded(entity);
            }
        });
    }

    @Override
    public void show(AdsEntity entity) {
        // This uses the SDK's own loaded check rather than the banner flag, so banner and
        // interstitial readiness are tracked separately.
        if(interstitial.isAdLoaded()){
            interstitial.showAd();
            // Displayed is reported straight after showAd is called.
            interstitialListener.onAdDisplayed(entity);
        }else{
            interstitialListener.onAdNotReady(entity);
        }
    }

}
