package com.pririnix.online.ads;

import android.app.Activity;
import android.view.View;

import com.pririnix.online.modelodedatos.AdsEntity;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.h;

public class AdMobProvider extends AdProvider {


    private e_2 bannerAd;
    private h interstitialAd;

    @Override
    public void loadBanner(Activity activity, final AdsEntity entity) {

        bannerAd = new e_2(activity);
        bannerAd.setAdSize(d_2.g);
        bannerAd.setAdUnitId(entity.getPlacementId());

        bannerAd.setAdListener(new com.google.android.gms.ads.a_2() {
            @Override
            public void a(int i) {
                super.a(i);
                bannerListener.onAdFailed(entity);
            }

            @Override
            public void a() {
                super.a();
                bannerListener.onAdOpened(entity);
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void c() {
                super.c();
                bannerListener.onAdClicked(entity);
            }

            @Override
            public void d() {
                super.d();
                //當廣告完成下載
                loaded = true;
                bannerListener.onAdLoaded(entity);
            }

            @Override
            public void e() {
                super.e();
                bannerListener.onAdClicked(entity);
            }

            @Override
            public void f() {
                super.f();
                bannerListener.onAdImpression(entity);
            }
        });

        c_2 adRequest = new c_2.a_2()
                .b("B3EEABB8EE11C2BE770B684D95219ECB")
                .a();
        bannerAd.a(adRequest);  //將設定好的Adrequest傳入banner Ad
    }

    @Override
    public View getView(AdsEntity entity) {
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

        interstitialAd = new h(activity); //新增一個Interstitial 物件
        interstitialAd.a(entity.getPlacementId()); //將廣告id放在interstitialAd

        c_2 adRequest = new c_2.a_2().a();  //New 新的廣告需求
        interstitialAd.a(adRequest);


        interstitialAd.a(new com.google.android.gms.ads.a_2() {
            //當廣告空白沒有獲得廣告時
            @Override
            public void a(int i) {
                super.a(i);
                //沒錯，仍然是呼叫Interstitial listener
                interstitialListener.onInterstitialFailed(entity);
            }

            @Override
            public void a() {
                //被關閉的時候
                interstitialListener.onInterstitialClosed(entity);
            }

            @Override
            public void e() {
              //被點到的時候
                interstitialListener.onInterstitialClicked(entity);
            }

            @Override
            public void d() {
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
        if(interstitialAd.a()){
            interstitialAd.b();
            interstitialListener.onAdDisplayed(entity);
        }
        else {
            interstitialListener.onAdNotReady(entity);
        }
    }




}
