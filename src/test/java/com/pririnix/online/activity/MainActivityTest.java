package com.pririnix.online.activity;

import static com.pririnix.online.AppTestSupport.BASE;
import static com.pririnix.online.AppTestSupport.launch;
import static com.pririnix.online.AppTestSupport.layOut;
import static com.pririnix.online.AppTestSupport.screen;
import static com.pririnix.online.AppTestSupport.serve;
import static com.pririnix.online.AppTestSupport.shows;
import static com.pririnix.online.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.pririnix.online.R;
import com.pririnix.online.modelodedatos.DBItemUrl;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = serve();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Adds a list through the add dialog, as a person does, and waits for it to be listed. */
    static void addList(MainActivity main, String url, String name) {
        // playlists grows only once the app has fetched the address, so the helper counts first
        // and then waits for the count to rise instead of checking at once.
        int before = MainActivity.playlists.size();
        main.findViewById(R.id.ivAdd).performClick();
        // The latest dialog is the one the tap on ivAdd has just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextUrl)).setText(url);
        ((EditText) dialog.findViewById(R.id.editTextName)).setText(name);
        dialog.findViewById(R.id.buttonEditList).performClick();
        waitFor(() -> MainActivity.playlists.size() > before);
    }

    @Test
    public void addsAListByItsAddressSavesItAndLoadsItAgainOnTheNextStart() throws IOException {
        MainActivity main = launch(screen(MainActivity.class));
        addList(main, BASE + "playlist.m3u", "Evening news");
        addList(main, BASE + "playlist.json", "");
        // layOut creates the row views, so that shows() has text views to search.
        RecyclerView lists = layOut(main.findViewById(R.id.recyclerViewLists));
        assertTrue(shows(lists, "Evening news"));
        // Between them the two rows must show the typed name, default_author, and the JSON file's
        // own name and author.
        assertTrue(shows(lists, main.getString(R.string.default_author)));
        assertTrue(shows(lists, "Sample JSON list"));
        assertTrue(shows(lists, "Sample author"));
        assertEquals(View.GONE, main.findViewById(R.id.textViewNoChannels).getVisibility());
        List<DBItemUrl> saved = DBItemUrl.listAll(DBItemUrl.class);
        // Rows are saved in the order added, so index 0 is the M3U list with its typed name and
        // index 1 the JSON list.
        assertEquals(BASE + "playlist.m3u", saved.get(0).getDbUrlItem());
        assertEquals("Evening news", saved.get(0).getSourceName());
        assertEquals(BASE + "playlist.json", saved.get(1).getDbUrlItem());

        // A second launch stands for the next start. The lists come back from the database and
        // load asynchronously, hence the wait for exactly two.
        MainActivity again = launch(screen(MainActivity.class));
        waitFor(() -> MainActivity.playlists.size() == 2);
        lists = layOut(again.findViewById(R.id.recyclerViewLists));
        assertTrue(shows(lists, "Evening news"));
        assertTrue(shows(lists, again.getString(R.string.default_author)));
        assertTrue(shows(lists, "Sample JSON list"));
        assertTrue(shows(lists, "Sample author"));
    }

    @Test
    public void aListAddedWhileASavedListIsStillLoadingLeavesTheSavedOneAsItWas() throws IOException {
        // The latch holds back the response for held.m3u, so the saved list is still loading when
        // the new one is added.
        CountDownLatch release = new CountDownLatch(1);
        server.createContext("/held.m3u", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // This path serves the same body as playlist.m3u, so the held list parses like the
            // added one.
            byte[] body = Files.readAllBytes(Path.of("stubs/web/playlist.m3u"));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The row is saved before the screen starts, so the screen begins loading it while it is
        // created.
        DBItemUrl saved = new DBItemUrl();
        saved.setDbUrlItem(BASE + "held.m3u");
        saved.setSourceName("Saved news");
        saved.save();

        MainActivity main = launch(screen(MainActivity.class));
        main.findViewById(R.id.ivAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextUrl)).setText(BASE + "playlist.m3u");
        ((EditText) dialog.findViewById(R.id.editTextName)).setText("Evening news");
        dialog.findViewById(R.id.buttonEditList).performClick();
        // The latch opens only after the add click, so the saved list finishes loading after the
        // add has begun.
        release.countDown();
        waitFor(() -> MainActivity.playlists.size() == 2);
        RecyclerView lists = layOut(main.findViewById(R.id.recyclerViewLists));
        assertTrue(shows(lists, "Saved news"));
        assertTrue(shows(lists, "Evening news"));
        // Two rows prove that the add neither overwrote nor duplicated the saved list, and each
        // row keeps its own name on screen.
        assertEquals(2, DBItemUrl.count(DBItemUrl.class));
    }

    @Test
    public void anEmptyAddressOnlyShowsTheNotFoundMessage() throws IOException {
        MainActivity main = launch(screen(MainActivity.class));
        main.findViewById(R.id.ivAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No text is entered, so the address is empty. The screen must show not_found_url, keep
        // the dialog open and save nothing.
        dialog.findViewById(R.id.buttonEditList).performClick();
        assertEquals(main.getString(R.string.not_found_url), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, DBItemUrl.count(DBItemUrl.class));
    }

    @Test
    public void theTabsSwitchBetweenTheListsTheWebAndTheInfo() throws IOException {
        MainActivity main = launch(screen(MainActivity.class));
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        WebView web = main.findViewById(R.id.webView);
        View lists = main.findViewById(R.id.recyclerViewLists);
        View info = main.findViewById(R.id.relativeLayoutInfo);
        View add = main.findViewById(R.id.ivAdd);

        // The web tab shows the web view loaded with default_website and hides both the lists and
        // the add button.
        tabs.setSelectedItemId(R.id.app_bar_navigation);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(main.getString(R.string.default_website), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, lists.getVisibility());
        assertEquals(View.GONE, add.getVisibility());

        tabs.setSelectedItemId(R.id.app_bar_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // Going back to the lists tab brings back the add button and hides the info panel again.
        tabs.setSelectedItemId(R.id.app_bar_list);
        assertEquals(View.VISIBLE, lists.getVisibility());
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.GONE, info.getVisibility());
    }

    @Test
    public void theRatePromptSpeaksTheDevicesLanguageOrFallsBackToTheDefault() throws IOException {
        // The prompt is expected to open while the screen launches, with the text for the default
        // locale.
        launch(screen(MainActivity.class));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof RatingDialog);
        assertTrue(shows(prompt.getWindow().getDecorView(), "Enjoying your lists? Please rate the app."));

        // With the default locale set to French before the next launch, the prompt must show the
        // other text.
        Locale.setDefault(Locale.FRENCH);
        launch(screen(MainActivity.class));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Do you like the app? Rate it."));
    }
}
