/*
 * Wraps the Google Mobile Ads SDK behind AdProvider: loadBanner builds a smart-sized AdView for
 * the entity's placement id and requests an ad, and loadInterstitial does the same for a
 * full-screen ad. Each SDK callback is forwarded to bannerListener or interstitialListener with
 * the same entity, so both listeners must be set before loading. getView and show hand out the ad
 * only once loading has succeeded, and report closed or not-ready otherwise.
 */
package com.pririnix.online.ads;

import android.app.Activity;
import android.view.View;

import com.pririnix.online.modelodedatos.AdsEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobProvider extends AdProvider {


    /**
     * Each load call replaces these, so getView and show act on the ad that was built most
     * recently.
     */
    private AdView bannerAd;
    private InterstitialAd interstitialAd;

    @Override
    public void loadBanner(Activity activity, final AdsEntity entity) {

        bannerAd = new AdView(activity);
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        bannerAd.setAdUnitId(entity.getPlacementId());

        // Both onAdOpened and onAdClicked forward to the listener's onAdClicked, while
        // onAdLeftApplication forwards nothing.
        bannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                bannerListener.onAdFailed(entity);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                bannerListener.onAdClosed(entity);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                bannerListener.onAdClicked(entity);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                //當廣告完成下載
                loaded = true;
                // The shared loaded flag is set before the listener is told, so a listener can
                // call getView from inside onAdLoaded and get the view back.
                bannerListener.onAdLoaded(entity);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bannerListener.onAdClicked(entity);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bannerListener.onAdImpression(entity);
            }
        });

        // This banner request registers one device id on the builder, while the interstitial
        // request below is built with no extra settings.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        bannerAd.loadAd(adRequest);  //將設定好的Adrequest傳入banner Ad
    }

    @Override
    public View getView(AdsEntity entity) {
        // A loaded banner is reported as an impression on every call. Before it loads, the
        // listener hears onAdClosed and the caller gets null, so the caller must check for null
        // before adding the view.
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

        interstitialAd = new InterstitialAd(activity); //新增一個Interstitial 物件
        interstitialAd.setAdUnitId(entity.getPlacementId()); //將廣告id放在interstitialAd

        AdRequest adRequest = new AdRequest.Builder().build();  //New 新的廣告需求
        interstitialAd.loadAd(adRequest);


        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            //當廣告空白沒有獲得廣告時
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                //沒錯，仍然是呼叫Interstitial listener
                interstitialListener.onInterstitialFailed(entity);
            }

            @Override
            public void onAdClosed() {
                //被關閉的時候
                interstitialListener.onInterstitialClosed(entity);
            }

            @Override
            public void onAdClicked() {
              //被點到的時候
                interstitialListener.onInterstitialClicked(entity);
            }

            @Override
            public void onAdLoaded() {
                // 被下好並準備要的時候
                interstitialListener.onInterstitialLoaded(entity);
            }
        });
    }


    /**
     * 顯示插頁式廣告
     */
    @Override
    public void show(AdsEntity entity) {
        //判斷插頁式廣告是否已載入
        if(interstitialAd.isLoaded()){
            // Displayed is reported right after show is called, not from an SDK callback.
            interstitialAd.show();
            interstitialListener.onAdDisplayed(entity);
        }
        else {
            // If the SDK has not reported the ad as loaded, nothing is shown and only the
            // not-ready event goes out.
            interstitialListener.onAdNotReady(entity);
        }
    }




}
