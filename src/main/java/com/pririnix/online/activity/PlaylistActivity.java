/*
 * Shows the stations of one playlist group in a grid and opens a player for the tapped station.
 * The group comes from static lists held by GroupListActivity, picked by the POSITION extra, and
 * the TYPE extra chooses the JSON or M3U path; each path builds its own adapter and click
 * listener. A click sorts the station into a web page, a YouTube video or a plain stream, stores
 * the inherited route and the url field, then either shows a loaded interstitial or calls
 * openPlayer at once. When the interstitial closes, onInterstitialClosed calls openPlayer, so
 * these fields carry the choice across the ad.
 */
package com.pririnix.online.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnix.online.R;
import com.pririnix.online.adapters.M3UItemAdapter;
import com.pririnix.online.adapters.PlaylistAdapter;
import com.pririnix.online.modelodedatos.AdsEntity;
import com.pririnix.online.modelodedatos.JSONItem;
import com.pririnix.online.modelodedatos.M3UItem;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

public class PlaylistActivity extends BaseAdActivity {

    RecyclerView recyclerView;
    private TextView groupNameView;
    ProgressBar progressBar;

    /**
     * Only one of the two adapters is built per instance, the one matching the TYPE extra.
     */
    private PlaylistAdapter jsonAdapter;
    private M3UItemAdapter m3uAdapter;
    /**
     * Target of the last tapped station, read by openPlayer: a page URL, a stream URL or a YouTube
     * video id, depending on route.
     */
    private String url;
    /**
     * Set only on the plain-stream path, the only route whose player receives it as the Name
     * extra.
     */
    private String channelName;

    /**
     * The lint check is suppressed because onCreate hands setup to the inherited initActivity
     * rather than calling super.onCreate itself.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_playlist, 4);
        initViews();
        // initViews has already filled the grid, so a failure to schedule the banner is only
        // logged and leaves the list as built.
        try{
            scheduleBannerDisplay();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void initViews() {
        recyclerView = findViewById(R.id.playlist_recycler);
        groupNameView = findViewById(R.id.nameGroup);
        progressBar = findViewById(R.id.login_progress);
        setupLayoutManager();
    }

    private void setupLayoutManager() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Columns follow the orientation at creation: 3 in portrait, 4 in landscape or any other
        // reported value.
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        }
        // TYPE must be present and is compared case-sensitively; a value other than JSON or M3U
        // loads nothing and the grid stays empty.
        String type = getIntent().getStringExtra("TYPE");
        if(type.equals("JSON")){
            loadJsonGroup();
        }else if(type.equals("M3U")){
            loadM3uGroup();
        }
    }

    private void loadJsonGroup(){
        // Precondition: GroupListActivity.currentJsonPlaylist is already set and POSITION (default
        // 0) indexes one of its groups; this line runs outside the try below.
        final ArrayList<JSONItem> stations = GroupListActivity.currentJsonPlaylist.getGroups().get(getIntent().getIntExtra("POSITION", 0)).getStations();
        groupNameView.setText(getIntent().getStringExtra("NAMEGROUP"));
        try {
            jsonAdapter = new PlaylistAdapter(stations, PlaylistActivity.this);
            jsonAdapter.notifyDataSetChanged();
            jsonAdapter.setOnItemClickListener(new PlaylistAdapter.OnPlaylistClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    try {
                        // Tests run in order: a non-null isHost, or a .php/.html url while youtube
                        // is null, opens a web view; otherwise a YouTube link in youtube or url
                        // plays in YTActivity; anything else is a stream. Example: url "a.php"
                        // with youtube set skips the web view and is tested as YouTube next.
                        JSONItem station = stations.get(position);

                        //WebView
                        if (station.getIsHost() != null || (station.getUrl() != null && (station.getUrl().contains(".php") || station.getUrl().contains(".html"))
                                && station.getYoutube() == null)) {
                            Toast.makeText(PlaylistActivity.this, getResources().getString(R.string.channel_website), Toast.LENGTH_SHORT).show();
                            // openPlayer reads route and url later, either right away or
                            // after the interstitial closes, so both must be set before the ad is
                            // shown.
                            route = "URL_WEBVIEW";
                            url = station.getUrl();
                            if (hasLoadedInterstitial()) {
                                showInterstitialAd();
                            } else {
                                openPlayer();
                            }
                        } else if (station.getYoutube() != null && (station.getYoutube().contains("youtube.com") || station.getYoutube().contains("youtu.be"))
                                || (station.getUrl() != null && (station.getUrl().contains("youtube.com") || station.getUrl().contains("youtu.be")))) {
                            // The video id is the v parameter of a youtube.com link, or the path of a
                            // youtu.be link, without the parameters that may follow.
                            String videoId = null;
                            if (station.getUrl() != null && station.getUrl().contains("youtube.com")) {
                                videoId = Uri.parse(station.getUrl()).getQueryParameter("v");
                            } else if (station.getYoutube() != null && station.getYoutube().contains("youtube.com")) {
                                videoId = Uri.parse(station.getYoutube()).getQueryParameter("v");
                            } else if (station.getUrl() != null && station.getUrl().contains("youtu.be")) {
                                videoId = Uri.parse(station.getUrl()).getLastPathSegment();

                            } else if (station.getYoutube() != null && station.getYoutube().contains("youtu.be")) {
                                videoId = Uri.parse(station.getYoutube()).getLastPathSegment();
                            }
                            route = "URL_YOUTUBE";
                            url = videoId;
                            if (hasLoadedInterstitial()) {
                                showInterstitialAd();
                            } else {
                                openPlayer();
                            }

                        } else {
                            // This branch also takes a station whose url is null, which then
                            // reaches VideoActivity as a null Url.
                            route = "URL_NO_YOUTUBE";
                            url = station.getUrl();
                            channelName = station.getName();
                            if (hasLoadedInterstitial()) {
                                showInterstitialAd();
                            } else {
                                openPlayer();
                            }
                        }
                    } catch (NullPointerException e) {
                        // A NullPointerException from the station data gets the error toast; any
                        // other exception is only logged.
                        Toast.makeText(PlaylistActivity.this, getResources().getString(R.string.error_url), Toast.LENGTH_SHORT).show();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            // The adapter is attached only if building it and its listener did not throw;
            // otherwise the grid stays empty.
            recyclerView.setAdapter(jsonAdapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadM3uGroup(){
        // Same precondition as the JSON path, on GroupListActivity.m3uGroups instead.
        final ArrayList<M3UItem> stations = GroupListActivity.m3uGroups.get(getIntent().getIntExtra("POSITION", 0)).getPlaylistItems();
        groupNameView.setText(getIntent().getStringExtra("NAMEGROUP"));
        try {
            m3uAdapter= new M3UItemAdapter(stations, PlaylistActivity.this);
            m3uAdapter.notifyDataSetChanged();
            m3uAdapter.setOnItemClickListener(new M3UItemAdapter.OnM3UItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    try {
                        M3UItem station = stations.get(position);
                        // A null item URL throws here and, unlike the JSON path, is only logged,
                        // with no toast.
                        if (station.getItemUrl().contains("youtube.com") || station.getItemUrl().contains("youtu.be")) {
                            String videoId = null;
                            // The id is read as in the JSON case.
                            if (station.getItemUrl().contains("youtube.com")) {
                                videoId = Uri.parse(station.getItemUrl()).getQueryParameter("v");
                            }else if(station.getItemUrl().contains("youtu.be")) {
                                videoId = Uri.parse(station.getItemUrl()).getLastPathSegment();

                            }
                            route = "URL_YOUTUBE";
                            url = videoId;
                            if (hasLoadedInterstitial()) {
                                showInterstitialAd();
                            } else {
                                openPlayer();
                            }
                        } else {
                            route = "URL_NO_YOUTUBE";
                            url = station.getItemUrl();
                            channelName = station.getItemName();
                            if (hasLoadedInterstitial()) {
                                showInterstitialAd();
                            } else {
                                openPlayer();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            recyclerView.setAdapter(m3uAdapter);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Dispatches on the route stored by the last click, ignoring case; a route matching none of
     * the three starts nothing. Every target gets configJson as s_config, while the key for the
     * url differs: url, Url or URL_WEBVIEW.
     */
    private void openPlayer() {
        if (route.equalsIgnoreCase("URL_YOUTUBE")) {
            Intent i = new Intent(PlaylistActivity.this, YTActivity.class);
            i.putExtra("url", url);
            i.putExtra("s_config", configJson);
            startActivity(i);
        } else if (route.equalsIgnoreCase("URL_NO_YOUTUBE")) {
            Intent i = new Intent(getApplicationContext(), VideoActivity.class);
            i.putExtra("Name", channelName);
            i.putExtra("s_config", configJson);
            i.putExtra("Url", url);
            startActivity(i);
        } else if (route.equalsIgnoreCase("URL_WEBVIEW")) {
            Intent i = new Intent(PlaylistActivity.this, WebViewActivity.class);
            i.putExtra("URL_WEBVIEW", url);
            i.putExtra("s_config", configJson);
            startActivity(i);
        }
    }

    @Override
    public void onBackPressed() {
        // StartApp's back-press hook runs before the activity is closed by super.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * After the base handling and loadInterstitialAd with the closed ad, openPlayer uses the route
     * and url stored at click time, so no click data needs to be passed through the ad.
     */
    @Override
    public void onInterstitialClosed(AdsEntity ad) {
        super.onInterstitialClosed(ad);
        loadInterstitialAd(ad);
        openPlayer();
    }
}
