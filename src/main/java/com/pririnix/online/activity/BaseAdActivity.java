/*
 * Reads a JSON configuration from the launching intent and builds ordered lists of banner and
 * interstitial ad entries from one row of the configured preferences. It then starts loading each
 * entry through a provider for its network. Providers report back through the listener callbacks,
 * which set the entry's state and load the entry again once it has been shown. Subclasses call
 * initActivity from onCreate before anything else, since it runs the superclass onCreate and fills
 * the lists that scheduleBannerDisplay, showInterstitialAd and hasLoadedInterstitial read. The
 * class also offers a rate-the-app dialog built from localized texts in the configuration.
 */
package com.pririnix.online.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.pririnix.online.R;
import com.pririnix.online.ads.AdMobProvider;
import com.pririnix.online.ads.AdNetwork;
import com.pririnix.online.ads.AdProvider;
import com.pririnix.online.ads.AppnextProvider;
import com.pririnix.online.ads.FacebookProvider;
import com.pririnix.online.ads.StartAppProvider;
import com.pririnix.online.listeners.AdEventListener;
import com.pririnix.online.modelodedatos.AdsEntity;
import com.pririnix.online.modelodedatos.AdsState;
import com.pririnix.online.modelodedatos.AppLanguage;
import com.pririnix.online.modelodedatos.Configuracion;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class BaseAdActivity extends AppCompatActivity implements AdEventListener {

    /**
     * Entries in the order of the chosen preference row; showInterstitialAd scans it from the
     * front, so an id listed earlier is shown first when several are loaded.
     */
    private List<AdsEntity> interstitialAds;
    /**
     * Lookup from configured id to entry, used only while building interstitialAds.
     */
    private Map<Integer, AdsEntity> interstitialAdsById;

    private List<AdsEntity> bannerAds;
    /**
     * Same role as interstitialAdsById, for the banner list.
     */
    private Map<Integer, AdsEntity> bannerAdsById;

    /**
     * Parsed from the "s_config" extra, or a default instance when the extra is absent or does not
     * parse.
     */
    protected Configuracion config;
    /**
     * The raw extra string; it stays null when reading the extras failed.
     */
    protected String configJson;
    /**
     * What a subclass opens once the interstitial it shows has closed, or at once when none is loaded.
     */
    protected String route;

    /**
     * Container that addLoadedBannerView appends the chosen banner view to; found in the layout
     * passed to initActivity.
     */
    protected RelativeLayout bannerLayout;
    public AdEventListener adListener = null;

    /**
     * One provider field per network; each load of an entry of that network replaces it with a new
     * instance, so with two entries of one network the field holds the provider of the later load.
     */
    protected AdProvider interstitialAdmobProvider;
    protected AdProvider interstitialFacebookProvider;
    protected AdProvider interstitialStartAppProvider;
    protected AdProvider interstitialAppnextProvider;

    protected AdProvider bannerAdmobProvider;
    protected AdProvider bannerFacebookProvider;
    protected AdProvider bannerStartAppProvider;
    protected AdProvider bannerAppnextProvider;


    /**
     * Called in place of super.onCreate, which it runs itself. ads selects the preference row for
     * both ad kinds; a row index past the end falls back to row 0, so VideoActivity passing 5 with
     * three configured rows gets row 0.
     */
    protected void initActivity(Bundle savedInstanceState,int layout,int ads) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        adListener = this;

        // Missing extras or invalid JSON leave a default Configuracion, and the ad steps below run
        // against it.
        try {
            Gson gson = new Gson();
            configJson = getIntent().getExtras().getString("s_config");
            config = gson.fromJson(configJson, Configuracion.class);
        } catch (Exception e) {
            config = new Configuracion();
        }

        // Any exception while building or loading interstitials is swallowed without logging; the
        // activity opens with whatever entries were started.
        try {
            loadInterstitialAds(ads);
            for (AdsEntity ad : interstitialAds) {
                loadInterstitialAd(ad);
            }
        } catch (Exception e) {
        }

        try {
            // The layout must contain this id; addLoadedBannerView adds to it later.
            bannerLayout = findViewById(R.id.layoutBanner);
            loadBannerAds(ads);

            for (AdsEntity bannerAd : bannerAds) {
                loadBannerAd(bannerAd);
            }
        } catch (Exception e) {e.printStackTrace();}

    }

    //Banner Ads
    protected void scheduleBannerDisplay() {
        // Waits 2500 ms off the main thread, then adds the first loaded banner on the UI thread; a
        // banner whose load callback arrives after that is not added by this call.
        new BannerDelayTask().execute(2500);
    }

    /**
     * Creates a fresh provider for the entry's network and starts an asynchronous load whose
     * outcome comes back through this class's banner callbacks. A network name that is not an
     * AdNetwork constant maps to DUMMY, which no case handles, so nothing loads.
     */
    protected void loadBannerAd(AdsEntity banner) {
        AdNetwork adNetwork = null;
        try {
            adNetwork = AdNetwork.valueOf(banner.getNetworkType());
        } catch (IllegalArgumentException e) {
            adNetwork = AdNetwork.DUMMY;
        }

        switch (adNetwork) {
            case ADMOB:
                bannerAdmobProvider = new AdMobProvider();
                bannerAdmobProvider.bannerListener = this;
                bannerAdmobProvider.loadBanner(this, banner);
                break;

            case STARTAPP:
                bannerStartAppProvider = new StartAppProvider();
                bannerStartAppProvider.bannerListener = this;
                bannerStartAppProvider.loadBanner(this, banner);
                break;

            case FACEBOOK:
                bannerFacebookProvider = new FacebookProvider();
                bannerFacebookProvider.bannerListener = this;
                bannerFacebookProvider.loadBanner(this, banner);
                break;

            case APPNEXT:
                bannerAppnextProvider = new AppnextProvider();
                bannerAppnextProvider.bannerListener = this;
                bannerAppnextProvider.loadBanner(this, banner);
                break;

            default:
                break;
        }
    }

    /**
     * Adds the view of the first entry in LOADED state and returns that entry, or null when none
     * is loaded. The first LOADED entry with an unhandled network returns null without looking
     * further, and any exception, such as a null state or container, is logged and also gives
     * null.
     */
    protected AdsEntity addLoadedBannerView() {
        try {
            for (AdsEntity banner : bannerAds) {
                if (banner.getState().equals(AdsState.LOADED)) {
                    switch (AdNetwork.valueOf(banner.getNetworkType())) {
                        case ADMOB:
                            bannerLayout.addView(bannerAdmobProvider.getView(banner));
                            return banner;

                        case STARTAPP:
                            bannerLayout.addView(bannerStartAppProvider.getView(banner));
                            return banner;

                        case FACEBOOK:
                            bannerLayout.addView(bannerFacebookProvider.getView(banner));
                            return banner;

                        case APPNEXT:
                            bannerLayout.addView(bannerAppnextProvider.getView(banner));
                            return banner;

                        default:
                            return null;
                    }
                }
            }
        } catch (Exception e) {e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds bannerAds in the order given by preference row ads. Ids missing from the banner list
     * are skipped.
     */
    private void loadBannerAds(int ads) {
        bannerAdsById = new HashMap<>();
        bannerAds = new ArrayList<>();
        try {
            for (AdsEntity banner : config.getBanners()) {
                // A duplicate id keeps the entry listed last.
                bannerAdsById.put(banner.getId(), banner);
            }
            int bannerAdsPreferenceIndex = ads;
            // Example: with two preference rows and ads = 6, row 0 is used.
            if (ads >= config.getBannersPreferences().length) {
                bannerAdsPreferenceIndex = 0;
            }

            int[] adsIds = config.getBannersPreferences()[bannerAdsPreferenceIndex];
            for (Integer adId : adsIds) {
                if (bannerAdsById.containsKey(adId)) {
                    bannerAds.add(bannerAdsById.get(adId));
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {e.printStackTrace();
        }
    }

    private void updateBannerAd(AdsEntity adsEntity) {
        int index = bannerAds.indexOf(adsEntity);
        bannerAds.set(index, adsEntity);

        // Only SHOWED triggers a reload of the same entry, so a banner is fetched again after each
        // impression.
        switch (adsEntity.getState()) {
            case SHOWED:
                loadBannerAd(adsEntity);
                break;
        }
    }


    @Override
    public void onAdImpression(AdsEntity banner) {
        // Each banner callback maps a provider event to a state and stores it; only this one,
        // setting SHOWED, starts a new load.
        banner.setState(AdsState.SHOWED);
        updateBannerAd(banner);
    }
    @Override
    public void onAdLoaded(AdsEntity banner) {
        banner.setState(AdsState.LOADED);
        updateBannerAd(banner);
    }

    @Override
    public void onAdFailed(AdsEntity banner) {
        banner.setState(AdsState.FAILED);
        updateBannerAd(banner);
    }

    @Override
    public void onAdOpened(AdsEntity banner) {
        banner.setState(AdsState.CLOSED);
        updateBannerAd(banner);
    }

    @Override
    public void onAdClosed(AdsEntity banner) {
        banner.setState(AdsState.INIT);
        updateBannerAd(banner);
    }

    @Override
    public void onAdClicked(AdsEntity banner) {
        banner.setState(AdsState.OPENED);
        updateBannerAd(banner);
    }

    
    //Interstitial Ads
    @Override
    public void onAdDisplayed(AdsEntity adsEntity) {
        // Interstitial callbacks follow the banner pattern; displaying sets SHOWED, which loads
        // the same entry again so it can be shown later.
        adsEntity.setState(AdsState.SHOWED);
        updateInterstitialAd(adsEntity);
    }
    @Override
    public void onInterstitialLoaded(AdsEntity adEntity) {
        adEntity.setState(AdsState.LOADED);
        updateInterstitialAd(adEntity);
    }

    @Override
    public void onInterstitialFailed(AdsEntity adEntity) {
        adEntity.setState(AdsState.FAILED);
        updateInterstitialAd(adEntity);
    }

    @Override
    public void onInterstitialClosed(AdsEntity adEntity) {
        adEntity.setState(AdsState.CLOSED);
        updateInterstitialAd(adEntity);
    }

    @Override
    public void onAdNotReady(AdsEntity adEntity) {
        adEntity.setState(AdsState.INIT);
        updateInterstitialAd(adEntity);
    }

    @Override
    public void onInterstitialClicked(AdsEntity adEntity) {
        adEntity.setState(AdsState.OPENED);
        updateInterstitialAd(adEntity);
    }


    private void updateInterstitialAd(AdsEntity adsEntity) {
        int index = interstitialAds.indexOf(adsEntity);
        interstitialAds.set(index, adsEntity);

        switch (adsEntity.getState()) {
            case SHOWED:
                loadInterstitialAd(adsEntity);
                break;
        }
    }

    /**
     * Same dispatch as loadBannerAd but through loadInterstitial; results return through the
     * interstitial callbacks, and an unknown network maps to DUMMY and loads nothing.
     */
    protected void loadInterstitialAd(AdsEntity adsEntity) {
        AdNetwork adNetwork = null;
        try {
            adNetwork = AdNetwork.valueOf(adsEntity.getNetworkType());
        } catch (IllegalArgumentException e) {
            adNetwork = AdNetwork.DUMMY;
        }

        switch (adNetwork) {
            case ADMOB:
                interstitialAdmobProvider = new AdMobProvider();
                interstitialAdmobProvider.interstitialListener = this;
                interstitialAdmobProvider.loadInterstitial(this, adsEntity);
                break;

            case STARTAPP:
                interstitialStartAppProvider = new StartAppProvider();
                interstitialStartAppProvider.interstitialListener = this;
                interstitialStartAppProvider.loadInterstitial(this, adsEntity);
                break;

            case FACEBOOK:
                interstitialFacebookProvider = new FacebookProvider();
                interstitialFacebookProvider.interstitialListener = this;
                interstitialFacebookProvider.loadInterstitial(this, adsEntity);
                break;

            case APPNEXT:
                interstitialAppnextProvider = new AppnextProvider();
                interstitialAppnextProvider.interstitialListener = this;
                interstitialAppnextProvider.loadInterstitial(this, adsEntity);
                break;
        }
    }

    /**
     * Shows the first LOADED entry in preference order through its network's provider and returns
     * it, or null when none is loaded. Unlike addLoadedBannerView, exceptions here, such as
     * valueOf failing on an unknown network name, reach the caller.
     */
    protected AdsEntity showInterstitialAd() {
        for (AdsEntity adsEntity : interstitialAds) {
            if (adsEntity.getState().equals(AdsState.LOADED)) {
                switch (AdNetwork.valueOf(adsEntity.getNetworkType())) {
                    case ADMOB:
                        interstitialAdmobProvider.show(adsEntity);
                        return adsEntity;

                    case STARTAPP:
                        interstitialStartAppProvider.show(adsEntity);
                        return adsEntity;

                    case FACEBOOK:
                        interstitialFacebookProvider.show(adsEntity);
                        return adsEntity;

                    case APPNEXT:
                        interstitialAppnextProvider.show(adsEntity);
                        return adsEntity;

                    default:
                        return null;
                }
            }
        }
        return null;
    }

    /**
     * Builds interstitialAds like loadBannerAds: ids from the chosen row in order, a row index
     * past the end falling back to 0.
     */
    private void loadInterstitialAds(int ads) {
        this.interstitialAdsById = new HashMap<>();
        interstitialAds = new ArrayList();
        try {
            for (AdsEntity interstitial : config.getInsterstitials()) {
                interstitialAdsById.put(interstitial.getId(), interstitial);
            }
            int interstitialAdsPreferenceIndex = ads;
            if (ads >= config.getInsterstitialsPreferences().length) {
                interstitialAdsPreferenceIndex = 0;
            }
            int[] adsIds = config.getInsterstitialsPreferences()[interstitialAdsPreferenceIndex];
            // Ids missing from the interstitial list are skipped, as with banners.
            for (Integer adId : adsIds) {
                if (interstitialAdsById.containsKey(adId)) {
                    interstitialAds.add(interstitialAdsById.get(adId));
                }
            }
        } catch (Exception e) {e.printStackTrace();
        }
    }

    /**
     * Throws NullPointerException if the list contains an ad with no state.
     */
    protected boolean hasLoadedInterstitial() {
        // An empty list gives false.
        for (AdsEntity interstitial : interstitialAds) {
            if (interstitial.getState().equals(AdsState.LOADED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The background step only starts another thread that sleeps for the given milliseconds and
     * posts addLoadedBannerView to the UI thread, so the task itself ends at once.
     */
    class BannerDelayTask extends AsyncTask<Integer, Void, String> {

        protected String doInBackground(Integer... delay) {
            waitAndShowBanner(delay[0]);
            return null;
        }
        protected String waitAndShowBanner(final Integer delay) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // An interrupted sleep is logged and the banner step still runs straight
                        // away.
                        Thread.sleep(delay);
                    } catch (Exception e) {e.printStackTrace();
                    }
                    // View changes must run on the UI thread, not on the sleeping thread.
                    BaseAdActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            BaseAdActivity.this.addLoadedBannerView();
                        }
                    });
                }
            }).start();
            return null;
        }
    }


    /**
     * Picks the title and message for the device language, with the entry whose language is
     * "default" as fallback; later matching entries overwrite earlier ones. appName starts as an
     * empty string, not null, so the fallback applies when message is null, for example when no
     * language matched or the matched entry has no message.
     */
    protected void showRateDialog() {
        String appName = "";
        String message = null;
        String default_title = null;
        String default_desc = null;
        String lang = Locale.getDefault().getLanguage();

        for (AppLanguage appLanguage : config.getRateAppLanguage()) {
            if (appLanguage.getLanguage().equalsIgnoreCase("default")) {
                default_title = appLanguage.getTitle();
                default_desc = appLanguage.getMessage();
            }

            if (lang.equalsIgnoreCase(appLanguage.getLanguage())) {
                appName = appLanguage.getTitle();
                message = appLanguage.getMessage();
            }
        }

        if (appName == null || message == null) {
            appName = default_title;
            message = default_desc;
        }

        // Nothing is shown unless the configuration enables it.
        if (config.getShowRateApp()) {
            try {
                Drawable d;
                // Context.getDrawable(int) exists from API 21; older versions go through
                // Resources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    d = getDrawable(R.drawable.ic_launcher);
                } else {
                    d = getResources().getDrawable(R.drawable.ic_launcher);
                }
                // The rating dialog gets a threshold of 3 and the localized message as its title;
                // the submitted form text is ignored.
                new com.codemybrainsout.ratingdialog.RatingDialog.Builder(this).threshold(3.0f).icon(d).title(message).onRatingBarFormSumbit(new com.codemybrainsout.ratingdialog.RatingDialog.Builder.RatingDialogFormListener() {
                    public void onFormSubmitted(final String rate) {

                    }
                }).build().show();
            } catch (Exception e) {
                // If building or showing the rating dialog throws, a plain non-cancelable alert
                // with the localized title and message is shown instead.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).setTitle(appName)
                        .setMessage(message).setCancelable(false)

                        .setNegativeButton(getString(R.string.voteAppDontShow), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // Tries the store app's own URI scheme first; if
                                            // starting it throws, the web address of the same
                                            // listing is opened.
                                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }

                                    }
                                });
                alertDialog.create().show();
            }
        }
    }

}
