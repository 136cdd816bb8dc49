/*
 * Keeps the user's playlists. On start it reads each saved URL from the database and downloads it
 * with a PlaylistLoadTask; the add button opens a dialog that does the same for a new URL and
 * name. Each task downloads to its own cache file in the background and follows a "moved here"
 * page once. Then, on the UI thread, it tells JSON from M3U, parses the text and appends a
 * MyListItem to the static playlists list, which the adapter shows and GroupListActivity reads by
 * index. A tapped list shows a loaded interstitial first and opens its groups when the ad closes,
 * or opens them at once; new URLs are stored only after their content has been read.
 */
package com.pririnix.online.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnix.online.R;
import com.pririnix.online.adapters.MyListAdapter;
import com.pririnix.online.data.JsonPlayListParser;
import com.pririnix.online.data.M3UParser;
import com.pririnix.online.modelodedatos.AdsEntity;
import com.pririnix.online.modelodedatos.DBItemUrl;
import com.pririnix.online.modelodedatos.M3UGroup;
import com.pririnix.online.modelodedatos.MyListItem;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class MainActivity extends BaseAdActivity {

    /**
     * Static, so GroupListActivity can look a list up by the POSITION it receives. Indices follow
     * the order in which tasks finish, and a list that fails to load takes no slot.
     */
    static List<MyListItem> playlists;
    private RecyclerView listRecycler;
    private MyListAdapter adapter;
    private BottomNavigationView bottomNav;
    private ImageView addButton;
    private RelativeLayout infoLayout;
    final M3UParser m3uParser = new M3UParser();
    final JsonPlayListParser jsonParser = new JsonPlayListParser();
    private WebView webView;
    private TextView emptyText;
    InputStream inputStream;
    private AlertDialog dialog;
    private EditText nameInput;
    /**
     * Collects the list name during parsing and the URL afterwards. It is saved, then replaced by
     * a fresh object, once a newly added list has loaded.
     */
    private DBItemUrl currentUrlItem;
    /**
     * True while lists come from the database. The add button sets it to false, and each task
     * copies the value when it is created.
     */
    private boolean fromDatabase = true;
    private List<DBItemUrl> savedUrls;
    private int selectedPosition, loadedCount = 1;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_main, 3);
        StartAppSDK.init(this, getString(R.string.startapp), false);
        StartAppAd.disableSplash();
        // initViews must run before setupListeners, because the listeners are attached to the
        // views it looks up.
        initViews();
        setupListeners();
        showRateDialog();
        try
        {
            scheduleBannerDisplay();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    private void initViews()
    {
        addButton = findViewById(R.id.ivAdd);
        bottomNav = findViewById(R.id.bottom_navigation);
        listRecycler = findViewById(R.id.recyclerViewLists);
        listRecycler.setHasFixedSize(true);
        listRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        emptyText = findViewById(R.id.textViewNoChannels);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        infoLayout = findViewById(R.id.relativeLayoutInfo);
        // The adapter wraps this same list object, so entries appended by finished tasks appear
        // after notifyDataSetChanged without giving the adapter a new list.
        playlists = new ArrayList<>();
        adapter = new MyListAdapter(playlists, MainActivity.this);
        currentUrlItem = new DBItemUrl();
        savedUrls = DBItemUrl.listAll(DBItemUrl.class);
        // A null result from the database query is treated as no saved lists.
        if (savedUrls == null)
            savedUrls = new ArrayList<>();
        loadSavedLists();
    }

    private void setupListeners()
    {
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.app_bar_info:
                        listRecycler.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        infoLayout.setVisibility(View.VISIBLE);
                        addButton.setVisibility(View.GONE);
                        break;
                    case R.id.app_bar_list:
                        listRecycler.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        infoLayout.setVisibility(View.GONE);
                        addButton.setVisibility(View.VISIBLE);
                        break;
                    case R.id.app_bar_navigation:
                        listRecycler.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        // A fresh WebViewClient keeps link taps inside this WebView, and the start
                        // page is reloaded every time this tab is chosen.
                        webView.setWebViewClient(new WebViewClient());
                        webView.loadUrl(getString(R.string.default_website));
                        infoLayout.setVisibility(View.GONE);
                        addButton.setVisibility(View.GONE);
                        break;
                }
                // Returning false tells BottomNavigationView not to mark the tapped item as
                // selected, even though the views above have been switched.
                return false;
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Set before the task is created, because the task copies this flag in its field
                // initializer.
                fromDatabase = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                View view = getLayoutInflater().inflate(R.layout.alert_addurl, null);
                builder.setView(view);
                final EditText urlInput = view.findViewById(R.id.editTextUrl);
                // Kept in a field rather than a local: onPostExecute reads the name from it when
                // the download finishes, after the dialog is gone.
                nameInput = view.findViewById(R.id.editTextName);
                Button buttonEdit = view.findViewById(R.id.buttonEditList);
                buttonEdit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty URL keeps the dialog open and shows a toast. The name may be
                        // empty; it is replaced by the default name later.
                        if (nameInput == null || urlInput == null || urlInput.getText().toString().equals("")) {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.not_found_url), Toast.LENGTH_SHORT).show();
                        } else {
                            // The task reads only its first argument; the name is taken from
                            // nameInput when the task finishes.
                            new PlaylistLoadTask().execute(urlInput.getText().toString(), nameInput.getText().toString());
                            dialog.dismiss();
                        }
                    }
                });
                dialog = builder.create();
                dialog.show();
            }
        });
    }

    private void loadSavedLists()
    {
        // Each saved URL gets its own task. The tasks run asynchronously, so none has added a list
        // by the time this loop ends.
        for (int i = 0; i < savedUrls.size(); i++) {
            new PlaylistLoadTask().execute(savedUrls.get(i).getDbUrlItem());
        }

        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new MyListAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Both branches differ only in route: a list with a JSON model opens as JSON, any
                // other as M3U. The position is stored in a field because, when an interstitial is
                // shown, openGroupList runs later from onInterstitialClosed.
                if (playlists.get(position).getJsonPlayList() != null) {
                    route = "LIST_NOT_NULL";
                    selectedPosition = position;
                    if (hasLoadedInterstitial()) {
                        showInterstitialAd();
                    } else {
                        openGroupList();
                    }
                } else {
                    route = "LIST_NULL";
                    selectedPosition = position;
                    if (hasLoadedInterstitial()) {
                        showInterstitialAd();
                    } else {
                        openGroupList();
                    }
                }
            }

            @Override
            public void onItemLongClick(int pos, View v) {

            }
        });

        try {
            // onCreate is still running on the UI thread, so no onPostExecute has run and the list
            // is still empty here; onPostExecute repeats this check for each list it adds.
            if (adapter.getItemCount() > 0) {
                emptyText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        listRecycler.setAdapter(adapter);
    }

    private void openGroupList()
    {
        // Reads the route and selectedPosition set by the item click; any other route value opens
        // nothing.
        if (route.equalsIgnoreCase("LIST_NOT_NULL")) {
            Intent intent = new Intent(MainActivity.this, GroupListActivity.class);
            intent.putExtra("POSITION", selectedPosition);
            intent.putExtra("TYPE", "JSON");
            intent.putExtra("s_config", configJson);
            startActivity(intent);
        } else if (route.equalsIgnoreCase("LIST_NULL")) {
            Intent intent = new Intent(MainActivity.this, GroupListActivity.class);
            intent.putExtra("POSITION", selectedPosition);
            // Only M3U lists pass a name, because GroupListActivity reads a JSON list's name from
            // its model.
            intent.putExtra("NAME", playlists.get(selectedPosition).getListName());
            intent.putExtra("TYPE", "M3U");
            intent.putExtra("s_config", configJson);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onInterstitialClosed(AdsEntity adsEntity) {
        super.onInterstitialClosed(adsEntity);
        //Cargar de Nuevo el Intersticial
        loadInterstitialAd(adsEntity);
        openGroupList();
    }

    @SuppressLint("StaticFieldLeak")
    class PlaylistLoadTask extends AsyncTask<String, Integer, File> {

        /**
         * Created with the task on the UI thread; shown from onPreExecute until onPostExecute
         * dismisses it.
         */
        private ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
        /**
         * Holds the URL actually downloaded, after any pastebin rewrite. onPostExecute uses it to
         * find or save the database row.
         */
        private String url;
        private File cacheFile;
        /**
         * Whether this task loads a saved list, as it stood when the task was made; a list added
         * later does not change it.
         */
        private final boolean fromDatabase = MainActivity.this.fromDatabase;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getResources().getString(R.string.loading_check));
            progressDialog.show();
        }

        @Override
        protected File doInBackground(String... params) {
            try {
                url = params[0];
                // Use the raw form of a pastebin link
                if (url.contains("pastebin.com") && !url.contains("raw")) {
                    url = "http://pastebin.com/raw/" + url.substring(url.indexOf("bin.com/") + 8);
                }

                // Any failure in this first download, such as a malformed URL or a failed
                // connection, returns null, and onPostExecute then shows the not-found toast.
                InputStream input = new URL(url).openStream();
                // Each task downloads into a cache file of its own, so that concurrent tasks
                // keep their own content.
                cacheFile = File.createTempFile("cacheFile", ".m3u", getCacheDir());
                OutputStream output = new FileOutputStream(cacheFile);

                try {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                    output.flush();
                } finally {
                    // Both streams are closed even if a read or write fails.
                    output.close();
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            try
            {
                Scanner scanner = new Scanner(cacheFile);
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // file as one token. An empty file makes next() throw; that lands in the general
                // catch, and the file is still returned.
                String urlContent = scanner.useDelimiter("\\A").next();
                scanner.close();
                // A "moved here" page carries the real address in its link; download from there
                if(urlContent.contains("moved here"))
                {
                    // Takes the text from the first a href=" up to the "> that follows it and strips
                    // "amp;" so an &amp; entity becomes a plain &.
                    String redirectionUrl = urlContent.substring(urlContent.indexOf("a href=\"") + 8, urlContent.indexOf("\">", urlContent.indexOf("a href=\"")));
                    redirectionUrl = redirectionUrl.replace("amp;", "");
                    InputStream input = new URL(redirectionUrl).openStream();
                    // The redirected content overwrites the same cache file, so onPostExecute sees
                    // only the final text; only one redirect is followed.
                    OutputStream output = new FileOutputStream(cacheFile);
                    try {
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = input.read(buffer)) != -1) {
                            output.write(buffer, 0, bytesRead);
                        }
                        output.flush();
                    } finally {
                        output.close();
                        input.close();
                    }
                }
            } catch (FileNotFoundException e)
            {
                // doInBackground runs off the UI thread, so the toast is posted to the UI thread.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.not_found_url), Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
                return null;
            } catch (MalformedURLException e)
            {
                e.printStackTrace();
                return null;
            } catch (IOException e)
            {
                // Other I/O errors and any other exception keep the file as it is, so the content
                // from the first download is still parsed.
                e.printStackTrace();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return cacheFile;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // Runs on the UI thread, so playlists and the adapter are changed only from here.
            progressDialog.dismiss();
            if (file != null) {
                try {
                    inputStream = new FileInputStream(cacheFile);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    inputStream.close();
                    // Decoded as UTF-8 for the JSON test and the JSON parse. The M3U branch below
                    // reads the file again through a Scanner, which uses the platform default
                    // charset.
                    String content=baos.toString("UTF-8");
                    if (isJsonPlaylist(content)) {
                        MyListItem myListItem = new MyListItem();
                        myListItem.setJsonPlayList(jsonParser.parse(content));
                        playlists.add(myListItem);
                    } else {
                        MyListItem myListItem = new MyListItem();
                        inputStream = new FileInputStream(cacheFile);
                        String m3uContent = new Scanner(inputStream).useDelimiter("\\A").next();
                        inputStream.close();
                        ArrayList<M3UGroup> m3uGroups = m3uParser.parse(m3uContent);
                        if (!fromDatabase) {
                            if (nameInput != null && !nameInput.getText().toString().equals(""))
                                myListItem.setListName(nameInput.getText().toString());
                            else
                                myListItem.setListName(getResources().getString(R.string.default_name));
                            currentUrlItem.setSourceName(myListItem.getListName());
                        } else {
                            // A saved list is matched to its row by URL, and the first match
                            // supplies the name. Rows are saved with the rewritten URL below, so a
                            // pastebin link finds its row again. If no row matches, get(0) throws
                            // and the outer catch drops this list.
                            List<DBItemUrl> itemUrls = DBItemUrl.find(DBItemUrl.class, "DB_URL_ITEM = ?", url);
                            DBItemUrl itemUrl = itemUrls.get(0);
                            myListItem.setListName(itemUrl.getSourceName());
                        }
                        myListItem.setListGroups(m3uGroups);
                        playlists.add(myListItem);
                    }
                    loadedCount++;
                    adapter.notifyDataSetChanged();
                    listRecycler.setAdapter(adapter);
                    try {
                        if (adapter.getItemCount() > 0) {
                            emptyText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only lists added through the dialog are saved, and only once they have been read.
                    if (!fromDatabase) {
                        currentUrlItem.setDbUrlItem(url);
                        currentUrlItem.save();
                        // A fresh object keeps the next added list from overwriting the row just
                        // saved.
                        currentUrlItem = new DBItemUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cache file is removed whether or not parsing succeeded.
                cacheFile.delete();
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.not_found_url), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Any text Gson's JsonParser reads without a JsonParseException counts as JSON; everything
     * else goes to the M3U parser.
     */
    private boolean isJsonPlaylist(String content) {
        try {
            new JsonParser().parse(content);
            return true;
        } catch (JsonParseException ex) {
            return false;
        }
    }
}
