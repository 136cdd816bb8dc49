/*
 * Shows the first tutorial page from a bundled HTML asset and moves on to the second page, showing
 * a loaded interstitial first when one is ready.
 */
package com.pririnix.online.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.pririnix.online.R;
import com.pririnix.online.modelodedatos.AdsEntity;

public class Tutorial1Activity extends BaseAdActivity {

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initActivity is called instead of super.onCreate, and it sets the layout.
        super.initActivity(savedInstanceState, R.layout.tutorial_activity_1, 1);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/tutorial1.html");
        Button nextButton = findViewById(R.id.nextButton);
        // A tap either shows the interstitial, whose close callback opens the second page, or
        // opens that page directly.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasLoadedInterstitial()) {
                    showInterstitialAd();
                } else {
                    openTutorial2();
                }
            }
        });
        try{
            scheduleBannerDisplay();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The closed ad is passed to loadInterstitialAd before moving on, then the second page opens.
     */
    @Override
    public void onInterstitialClosed(AdsEntity ad) {
        super.onInterstitialClosed(ad);
        loadInterstitialAd(ad);
        openTutorial2();
    }

    /**
     * configJson is forwarded as s_config; this activity is not finished, so back returns to it.
     */
    private void openTutorial2() {
        Intent i = new Intent(getApplicationContext(), Tutorial2Activity.class);
        i.putExtra("s_config", configJson);
        startActivity(i);
    }
}
