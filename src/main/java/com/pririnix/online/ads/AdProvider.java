/*
 * Common base for the ad network adapters: callers set the two public listeners, load a banner or
 * an interstitial for an entity, then fetch the banner view or show the interstitial.
 */
package com.pririnix.online.ads;

import android.app.Activity;
import android.view.View;

import com.pririnix.online.listeners.AdEventListener;
import com.pririnix.online.modelodedatos.AdsEntity;

public abstract class AdProvider {

    public AdEventListener interstitialListener = null;
    public AdEventListener bannerListener = null;

    //banner廣告是否已載入
    protected boolean loaded = false;

    public abstract void loadBanner(Activity activity, AdsEntity entity);


    public abstract View getView(AdsEntity entity);

    public abstract void loadInterstitial(Activity activity, AdsEntity entity);

    public abstract void show(AdsEntity entity);

}
