/*
 * Shows the page from the "URL_WEBVIEW" extra in a WebView with JavaScript enabled and media
 * allowed to play without a gesture, using ad preference row 6 from its base class. A progress
 * dialog that ignores outside touches stays up until a page finishes loading and is dismissed
 * again when the activity is destroyed.
 */
package com.pririnix.online.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pririnix.online.R;

public class WebViewActivity extends BaseAdActivity {

    private ProgressDialog progressDialog;
    private WebView webView;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Replaces super.onCreate; initActivity runs it and sets the layout that initWebView looks
        // up.
        super.initActivity(savedInstanceState, R.layout.activity_webview, 6);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(this.getResources().getString(R.string.loading_website));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        initWebView();

        try {
            scheduleBannerDisplay();
        } catch (Exception e) {e.printStackTrace();}

    }

    //To initialize WebView
    public void initWebView() {
        String url = getIntent().getStringExtra("URL_WEBVIEW");
        webView = findViewById(R.id.webView);

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);

        // setMediaPlaybackRequiresUserGesture exists from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        webView.loadUrl(url);
        // The client is set after loadUrl has started; onPageFinished dismisses the dialog for
        // this and any later page, and dismissing a dialog already closed has no effect.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A page still loading leaves the dialog up; it goes with the screen.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
