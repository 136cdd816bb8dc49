package com.pririnix.online.activity;

import static com.pririnix.online.AppTestSupport.BASE;
import static com.pririnix.online.AppTestSupport.launch;
import static com.pririnix.online.AppTestSupport.nextStarted;
import static com.pririnix.online.AppTestSupport.screen;
import static com.pririnix.online.AppTestSupport.serve;
import static com.pririnix.online.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pririnix.online.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GroupsAndChannelsTest {
    private HttpServer server;

    /**
     * Every test assigns server before anything else, so this stop always has a server to close.
     */
    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Adds the list on the main screen, taps it, and returns the group list that it opens. */
    private GroupListActivity openList(String url, String name) throws IOException {
        MainActivity main = launch(screen(MainActivity.class));
        MainActivityTest.addList(main, url, name);
        // addList returns only after playlists has grown, so the new list sits in the last row, at
        // size minus one.
        tap(main.findViewById(R.id.recyclerViewLists), MainActivity.playlists.size() - 1);
        // nextStarted only hands back the recorded intent, and launch then builds the group screen
        // from it.
        return launch(nextStarted());
    }

    /** Taps the row of the screen's list and returns the intent of the screen that it opens. */
    private static Intent tapRow(Activity screen, int list, int position) {
        // tap lays the list out first, because a row has no view holder until the list is laid
        // out.
        tap(screen.findViewById(list), position);
        return nextStarted();
    }

    private static int rows(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aJsonListShowsItsGroupsAndTheirChannelsOpenTheirScreens() throws IOException {
        server = serve();
        // An empty name is given, and the header is expected to show the name taken from the JSON
        // file.
        GroupListActivity groups = openList(BASE + "playlist.json", "");
        assertEquals("Sample JSON list", ((TextView) groups.findViewById(R.id.namePlayList)).getText().toString());
        assertEquals(2, rows(groups, R.id.grouplist_recycler));

        Intent toGroup = tapRow(groups, R.id.grouplist_recycler, 0);
        assertOpens(PlaylistActivity.class, toGroup);
        // The group's name travels to the channel screen in the NAMEGROUP extra and becomes that
        // screen's header.
        assertEquals("Web and YouTube", toGroup.getStringExtra("NAMEGROUP"));
        PlaylistActivity channels = launch(toGroup);
        assertEquals("Web and YouTube", ((TextView) channels.findViewById(R.id.nameGroup)).getText().toString());
        Intent page = tapRow(channels, R.id.playlist_recycler, 0);
        assertOpens(WebViewActivity.class, page);
        assertEquals(BASE + "channel.html", page.getStringExtra("URL_WEBVIEW"));
        // The second row is a page on the same server, which is why it still opens the web screen.
        Intent hosted = tapRow(channels, R.id.playlist_recycler, 1);
        assertOpens(WebViewActivity.class, hosted);
        assertEquals(BASE + "hosted", hosted.getStringExtra("URL_WEBVIEW"));
        // The YouTube screen gets the video id under the lowercase key url, while the video screen
        // uses Name and Url. Rows 2 and 3 are both expected to give the same id.
        Intent youTube = tapRow(channels, R.id.playlist_recycler, 2);
        assertOpens(YTActivity.class, youTube);
        assertEquals("M7lc1UVf-VE", youTube.getStringExtra("url"));
        assertEquals("M7lc1UVf-VE", tapRow(channels, R.id.playlist_recycler, 3).getStringExtra("url"));

        // The second group holds a stream, so its first row opens VideoActivity with the stream's
        // name and address.
        PlaylistActivity streams = launch(tapRow(groups, R.id.grouplist_recycler, 1));
        Intent video = tapRow(streams, R.id.playlist_recycler, 0);
        assertOpens(VideoActivity.class, video);
        assertEquals("Live stream", video.getStringExtra("Name"));
        assertEquals(BASE + "streams/live.m3u8", video.getStringExtra("Url"));
    }

    @Test
    public void anM3uListShowsItsGroupsAndTheirEntriesOpenTheVideoOrYouTubeScreen() throws IOException {
        server = serve();
        // For the M3U list the header is the name typed into the add dialog.
        GroupListActivity groups = openList(BASE + "playlist.m3u", "Evening news");
        assertEquals("Evening news", ((TextView) groups.findViewById(R.id.namePlayList)).getText().toString());
        // The M3U stub's group-title values give three groups.
        assertEquals(3, rows(groups, R.id.grouplist_recycler));

        PlaylistActivity news = launch(tapRow(groups, R.id.grouplist_recycler, 0));
        assertEquals("News", ((TextView) news.findViewById(R.id.nameGroup)).getText().toString());
        assertEquals(2, rows(news, R.id.playlist_recycler));
        Intent video = tapRow(news, R.id.playlist_recycler, 0);
        assertOpens(VideoActivity.class, video);
        assertEquals("News One", video.getStringExtra("Name"));
        assertEquals(BASE + "streams/news-one.m3u8", video.getStringExtra("Url"));

        PlaylistActivity music = launch(tapRow(groups, R.id.grouplist_recycler, 1));
        Intent youTube = tapRow(music, R.id.playlist_recycler, 0);
        assertOpens(YTActivity.class, youTube);
        assertEquals("M7lc1UVf-VE", youTube.getStringExtra("url"));
    }

    @Test
    public void aChannelWithoutFieldsShowsTheAddressError() throws IOException {
        // The group's only station is null, so PlaylistAdapter leaves the cell empty, and a tap on
        // it must show the error_url toast.
        server = serve("/broken.json", "{\"name\": \"Broken\", \"groups\": [{\"name\": \"Empty\", \"stations\": [null]}]}");
        GroupListActivity groups = openList(BASE + "broken.json", "");
        PlaylistActivity channels = launch(tapRow(groups, R.id.grouplist_recycler, 0));
        tap(channels.findViewById(R.id.playlist_recycler), 0);
        assertEquals(channels.getString(R.string.error_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListPositionPastTheListsShowsTheGroupErrorAndCloses() throws IOException {
        server = serve();
        // playlists is static, so clearing it makes position 3 lie past the end whatever earlier
        // tests left there.
        MainActivity.playlists.clear();
        // With no list at that position the group screen is expected to show alert_fail_groups and
        // finish itself.
        GroupListActivity groups = launch(screen(GroupListActivity.class).putExtra("POSITION", 3).putExtra("TYPE", "JSON"));
        assertEquals(groups.getString(R.string.alert_fail_groups), ShadowToast.getTextOfLatestToast());
        assertTrue(groups.isFinishing());
    }
}
