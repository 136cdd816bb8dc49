/*
 * Runs the splash step: fetches a JSON configuration, may show a promotion panel, loads
 * interstitials and then opens either the first tutorial or the main screen. onCreate decrypts the
 * configuration URL from string resources and starts ConfigFetchTask, which parses the response
 * into config and keeps the raw text in configJson for later screens. applyConfig, on the UI
 * thread, shows the install panel or the cross promotion and, unless the install panel is shown,
 * calls execute, which loads the preferred ads. The ad callbacks track each ad's state in ads, and
 * the splash delay, a closed ad, every ad failing or the promotion's close button leads to
 * openNextScreen.
 */
package com.pririnix.online.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririnix.online.R;
import com.pririnix.online.ads.AdMobProvider;
import com.pririnix.online.ads.AdNetwork;
import com.pririnix.online.ads.AdProvider;
import com.pririnix.online.ads.AppnextProvider;
import com.pririnix.online.ads.FacebookProvider;
import com.pririnix.online.ads.StartAppProvider;
import com.pririnix.online.data.AesDecryptor;
import com.pririnix.online.data.NetworkUtils;
import com.pririnix.online.listeners.ActionCallback;
import com.pririnix.online.listeners.AdEventListener;
import com.pririnix.online.modelodedatos.AdsEntity;
import com.pririnix.online.modelodedatos.AdsState;
import com.pririnix.online.modelodedatos.Configuracion;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;

public class SplashActivity extends Activity implements AdEventListener, ActionCallback {

    /**
     * Row of the interstitial preferences that execute asks loadAdsForStep for.
     */
    private static final Integer INITIAL_INDEX = 0;
    /**
     * Wait in milliseconds between the first interstitial load and showing an ad: 2500 ms, 2.5
     * seconds.
     */
    private static final Integer SPLASH_DELAY_MS = 2500;

    /**
     * config and configJson are written by ConfigFetchTask on its background thread and stay null
     * if the fetch fails; configJson goes to the next screen as the s_config extra.
     */
    private Configuracion config;
    private String configJson;

    public AdEventListener adsLoadListener = null;
    public ActionCallback configCallback = null;
    /**
     * Interstitials keyed by id, rebuilt by loadAdsForStep; with duplicate ids the later entry
     * wins.
     */
    private Map<Integer, AdsEntity> adsById;
    /**
     * Ads picked for this step in preference order; the callbacks update each entry's state and
     * showLoadedAd reads it.
     */
    private List<AdsEntity> ads;
    /**
     * Set when the cross promotion is shown; execute then leaves opening the next screen to the
     * promotion's close button.
     */
    private boolean crossPromoShown = false;
    /**
     * Lets only the first loaded interstitial start SplashDelayTask.
     */
    private boolean firstLoad = true;
    /**
     * Counts the interstitials that failed, so that the next screen opens once every one of them has.
     */
    private int failedCount = 0;
    private Button retryButton;
    /**
     * One provider per network, created in showAd and used again by showLoadedAd to show that
     * network's ad.
     */
    private AdProvider appnextAd;
    private AdProvider admobAd;
    private AdProvider startAppAd;
    private AdProvider facebookAd;
    private ImageView logoImage;
    private RelativeLayout loadingLayout;
    private TextView titleText;
    private RelativeLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);
        adsLoadListener = this;
        configCallback = this;
        retryButton = findViewById(R.id.buttonRetryConnection);
        progressLayout = findViewById(R.id.relativeLayoutLoading);
        titleText = findViewById(R.id.titleSplashTextView);
        logoImage = findViewById(R.id.imageViewLogo);
        loadingLayout = findViewById(R.id.layoutLoading);
        final View rootView = findViewById(android.R.id.content);

        try {
            // The configuration URL is kept encrypted in one string resource and decrypted with
            // the key from another; a failure lands in the catch below, which only shows the error
            // snackbar.
            final String configUrl = new AesDecryptor(getString(R.string.applovin)).decrypt(getString(R.string.mydestiny));
            if (NetworkUtils.isNetworkAvailable(SplashActivity.this)) {
                ConfigFetchTask configTask = new ConfigFetchTask();
                // The task calls execute on this activity once it has applied the configuration.
                configTask.listener = this;
                configTask.execute(configUrl);
            } else {
                Snackbar.make(rootView, getString(R.string.error), Snackbar.LENGTH_LONG).show();
                // Without a network the retry button appears; each click checks again and starts a
                // fetch only when a network is available, hiding the button so it cannot start a
                // second one.
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(SplashActivity.this)) {
                            retryButton.setVisibility(View.INVISIBLE);
                            ConfigFetchTask configTask = new ConfigFetchTask();
                            configTask.listener = SplashActivity.this;
                            configTask.execute(configUrl);
                        } else {
                            Snackbar.make(rootView, getString(R.string.error), Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Snackbar.make(rootView, getString(R.string.error), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void execute() {
        try {
            // If the fetch failed, config is null: loadAdsForStep catches the resulting exception,
            // ads stays empty, and the next screen opens unless a promotion is shown.
            loadAdsForStep(INITIAL_INDEX);
            if (ads.size() > 0) {
                // Each ad only starts loading here; what follows is driven by the provider
                // callbacks.
                for (AdsEntity ad : ads) {
                    showAd(ad);
                }
            } else {
                if (!crossPromoShown) {
                    openNextScreen();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openNextScreen() {
        // A stored "first_time" of "-1" marks the first run and is changed to "10", so later runs
        // go straight to MainActivity. Both paths finish the splash, so back does not return to
        // it.
        if (NetworkUtils.getPreference(getApplicationContext(), "first_time").equalsIgnoreCase("-1")) {
            NetworkUtils.setPreference(getApplicationContext(), "first_time", "10");
            Intent i = new Intent(getApplicationContext(), Tutorial1Activity.class);
            i.putExtra("s_config", configJson);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.putExtra("s_config", configJson);
            startActivity(i);
            finish();
        }
    }

    private void loadAdsForStep(int stepIndex) {
        // Both collections are replaced on every call, so the list that the callbacks update is
        // always the one from the latest call.
        adsById = new HashMap<>();
        ads = new ArrayList<>();
        try {
            for (AdsEntity ad : config.getInsterstitials()) {
                adsById.put(ad.getId(), ad);
            }
            // Fall back to the first preference when the step has no configured preference.
            if (stepIndex >= config.getInsterstitialsPreferences().length) {
                stepIndex = 0;
            }
            // Ids are added in preference order; an id missing from the map is skipped. Any
            // exception leaves ads filled only up to that point.
            int[] adIds = config.getInsterstitialsPreferences()[stepIndex];
            // Example: preferences [[4, 9], [2]] with interstitials of ids 2 and 4 give ads [ad 4]
            // for step 0, since 9 has no ad; a step of 5 falls back to row 0.
            for (int id : adIds) {
                if (adsById.containsKey(id)) {
                    ads.add(adsById.get(id));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //this is called once for every ad to load
    protected void showAd(AdsEntity ad) {
        // Convert the network type string into an enumerated type for easier use in switches
        AdNetwork netType;
        try {
            // An unknown network name becomes DUMMY, loads nothing and counts as failed.
            netType = AdNetwork.valueOf(ad.getNetworkType());
        } catch (IllegalArgumentException iex) {
            netType = AdNetwork.DUMMY;
        }

        // Depending on the type of ad network, initialise the appropriate provider and load the ad
        switch (netType) {
            case ADMOB:
                admobAd = new AdMobProvider();
                admobAd.interstitialListener = this;
                admobAd.loadInterstitial(this, ad);
                break;
            case STARTAPP:
                startAppAd = new StartAppProvider();
                startAppAd.interstitialListener = this;
                startAppAd.loadInterstitial(this, ad);
                break;
            case FACEBOOK:
                facebookAd = new FacebookProvider();
                facebookAd.interstitialListener = this;
                facebookAd.loadInterstitial(this, ad);
                break;
            case APPNEXT:
                appnextAd = new AppnextProvider();
                appnextAd.interstitialListener = this;
                appnextAd.loadInterstitial(this, ad);
                break;
            default:
                // The failure is reported synchronously, so failedCount already counts this ad
                // before execute moves on to the next one.
                onInterstitialFailed(ad);
                break;
        }
    }

    /**
     * Runs after the splash delay and shows only the first ad, in preference order, that is LOADED
     * at that moment, not necessarily the first to load. Example: for ads [A, B] where B loads
     * first and A loads before the delay ends, A is shown. When none is LOADED, as after every ad
     * failed or was already shown, the next screen opens instead.
     */
    protected void showLoadedAd() {
        for (AdsEntity ad : ads) {
            if (ad.getState().equals(AdsState.LOADED)) {
                switch (AdNetwork.valueOf(ad.getNetworkType())) {
                    case ADMOB:
                        admobAd.show(ad);
                        break;
                    case STARTAPP:
                        startAppAd.show(ad);
                        break;
                    case FACEBOOK:
                        facebookAd.show(ad);
                        break;
                    case APPNEXT:
                        appnextAd.show(ad);
                        break;
                    default:
                        break;
                }
                // Returning after the first match keeps it to one ad per call.
                return;
            }
        }
        openNextScreen();
    }

    @Override
    public void onAdDisplayed(AdsEntity ad) {
        ad.setState(AdsState.SHOWED);
        replaceAd(ad);
    }

    @Override
    public void onAdImpression(AdsEntity ad) {

    }

    @Override
    public void onAdLoaded(AdsEntity ad) {

    }

    @Override
    public void onInterstitialLoaded(AdsEntity ad) {
        // Every load marks its ad LOADED, but only the first starts the delay; later loads only
        // add candidates for showLoadedAd.
        ad.setState(AdsState.LOADED);
        replaceAd(ad);
        if (firstLoad) {
            firstLoad = false;
            new SplashDelayTask().execute(SPLASH_DELAY_MS);
        }
    }

    @Override
    public void onAdFailed(AdsEntity ad) {

    }

    @Override
    public void onInterstitialFailed(AdsEntity ad) {
        // Example: with three ads, the third failure raises failedCount to 3, which equals
        // ads.size(), so openNextScreen runs.
        ad.setState(AdsState.FAILED);
        replaceAd(ad);
        try {
            // Once every configured ad has failed, the app moves on. Until then, the others may still
            // load and drive the flow; a splash that is already closing opens nothing.
            if (++failedCount == ads.size() && !isFinishing()) {
                openNextScreen();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onAdOpened(AdsEntity ad) {

    }

    @Override
    public void onInterstitialClicked(AdsEntity ad) {
        // OPENED records the click; no other step here reacts to it.
        ad.setState(AdsState.OPENED);
        replaceAd(ad);
    }

    @Override
    public void onAdClicked(AdsEntity ad) {

    }

    @Override
    public void onInterstitialClosed(AdsEntity ad) {
        // While the cross promotion is configured, a closed ad leaves the splash on the promotion,
        // and its close button opens the next screen.
        ad.setState(AdsState.CLOSED);
        replaceAd(ad);
        //open the next screen unless a cross promotion is configured
        if (config.getPaqueteInApp().length() == 0) {
            openNextScreen();
        }
    }

    @Override
    public void onAdClosed(AdsEntity ad) {

    }

    @Override
    public void onAdNotReady(AdsEntity ad) {
        ad.setState(AdsState.INIT);
        replaceAd(ad);
        try {
            // Only when ads holds exactly one ad does this open the next screen; with more, the
            // flow waits on the other ads' callbacks.
            if (ads.size() == 1) {
                openNextScreen();
            }
        } catch (Exception ex) {
        }
    }

    private void replaceAd(AdsEntity ad) {
        // The ad has to be in the current ads list, as found by equals; otherwise indexOf gives -1
        // and set throws IndexOutOfBoundsException.
        int indexOfAd = ads.indexOf(ad);
        ads.set(indexOfAd, ad);
    }

    /**
     * Waits SPLASH_DELAY_MS, then calls showLoadedAd on the UI thread unless the splash is
     * finishing.
     */
    class SplashDelayTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... integers) {
            return runDelay(integers);
        }

        //Show the loaded ad after the splash delay has passed
        protected String runDelay(Integer... integers) {
            // doInBackground only starts a separate thread and returns null at once; that thread
            // sleeps delayMs (2500 ms) and then posts showLoadedAd. An interrupted sleep is logged
            // and the ad is shown early.
            final Integer delayMs = integers[0];
            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(delayMs);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A splash already left, as by closing the cross promotion, shows no ad.
                            if (!isFinishing()) {
                                showLoadedAd();
                            }
                        }
                    });
                }
            });

            t.start();
            return null;
        }
    }

    class ConfigFetchTask extends AsyncTask<String, String, Configuracion> {

        /**
         * Gets execute once the configuration is applied, unless the install panel is shown.
         */
        private ActionCallback listener;

        @Override
        protected Configuracion doInBackground(String... args) {
            return fetchConfig(args);
        }

        @Override
        protected void onPostExecute(Configuracion gcmConfig) {
            applyConfig(gcmConfig);
        }

        protected Configuracion fetchConfig(String... args) {
            try {
                //fetch JSON and convert it back to Java object
                String json = Jsoup.connect(args[0]).ignoreContentType(true).timeout(10000).execute().body();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                config = gson.fromJson(json, Configuracion.class);
                configJson = json;
                return config;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

        }

        protected void applyConfig(Configuracion gcmConfig) {
            super.onPostExecute(gcmConfig);
            // The progress layout is shown whatever the configuration holds, including a null one.
            progressLayout.setVisibility(View.VISIBLE);
            boolean isControlVersion = false;
            //check if Rip in Dep is specified, if so, then show it
            if ((gcmConfig != null) && (gcmConfig.getRipInDepPackage().length() > 0)) {
                // A non-empty install package takes precedence over the cross promotion and stops
                // the flow: isControlVersion keeps execute from running, so no ads load and no
                // next screen opens.
                isControlVersion = true;
                RelativeLayout layout_rip = (RelativeLayout) findViewById(R.id.layoutRip);
                layout_rip.setVisibility(View.VISIBLE);
                TextView ripInDepTextview = (TextView) findViewById(R.id.textViewRipInDep);
                ripInDepTextview.setText(gcmConfig.getRipInDepText());
                //initialise install button for rip in dep
                Button ripInDepButton = (Button) findViewById(R.id.buttonRip);
                ripInDepButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Uri riPMarketUri = Uri.parse("market://details?id=" + gcmConfig.getRipInDepPackage());
                            Intent riPPlayStoreIntent = new Intent(Intent.ACTION_VIEW, riPMarketUri);
                            startActivity(riPPlayStoreIntent);
                        } catch (Exception ex) {
                            Uri riPMarketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + gcmConfig.getRipInDepPackage());
                            Intent riPPlayStoreIntent = new Intent(Intent.ACTION_VIEW, riPMarketUri);
                            startActivity(riPPlayStoreIntent);
                        }
                    }
                });
            } else {
                //check if cross promotion package is provided
                if ((gcmConfig != null) && (gcmConfig.getPaqueteInApp().length() > 0)) {
                    //initialise buttons and show relative layout
                    logoImage.setVisibility(View.INVISIBLE);
                    final LinearLayout layoutClose = findViewById(R.id.frameClose);
                    final RelativeLayout layoutCrossPromo = findViewById(R.id.frameCrossPromotion);
                    ImageView closeCross = findViewById(R.id.closeCrossPromotion);
                    Button installCross = findViewById(R.id.buttonCross);
                    final ImageView imagePromo = findViewById(R.id.imageCross);
                    loadingLayout.setVisibility(View.INVISIBLE);
                    titleText.setVisibility(View.INVISIBLE);
                    // Picasso loads the promotion image asynchronously into imagePromo.
                    Picasso.with(getApplicationContext()).load(gcmConfig.getImagenInApp()).into(imagePromo);

                    installCross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Uri marketUri = Uri.parse("market://details?id=" + gcmConfig.getPaqueteInApp());
                                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                                startActivity(playStoreIntent);
                            } catch (Exception ex) {
                                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + gcmConfig.getPaqueteInApp());
                                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                                startActivity(playStoreIntent);
                            }
                        }
                    });
                    closeCross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing the promotion hides it and continues to the next screen,
                            // whether or not ads are pending; those then show nothing.
                            layoutClose.setVisibility(View.GONE);
                            layoutCrossPromo.setVisibility(View.GONE);
                            Picasso.with(getApplicationContext()).load(R.drawable.background).into(imagePromo);
                            progressLayout.setVisibility(View.VISIBLE);
                            openNextScreen();
                        }
                    });
                    layoutClose.setVisibility(View.VISIBLE);
                    layoutCrossPromo.setVisibility(View.VISIBLE);
                    // Tells execute not to open the next screen itself when there are no ads.
                    crossPromoShown = true;
                }
            }
            if (!isControlVersion) {
                //initiate all other processes
                listener.execute();

            }
        }
    }
}
