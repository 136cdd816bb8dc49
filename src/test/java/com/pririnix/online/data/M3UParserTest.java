/*
 * Feeds M3U text straight to M3UParser and checks the groups it returns. The checks cover group
 * order, the item fields taken from each #EXTINF line and the address line after it, and values
 * that hold commas. They also check that one parser can be reused without mixing results.
 */
package com.pririnix.online.data;

import static org.junit.Assert.assertEquals;

import com.pririnix.online.modelodedatos.M3UGroup;
import com.pririnix.online.modelodedatos.M3UItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class M3UParserTest {

    /**
     * Names in list order, so one assertion can check the order.
     */
    private static List<String> names(List<M3UGroup> groups) {
        List<String> names = new ArrayList<>();
        for (M3UGroup group : groups) {
            names.add(group.getGroupName());
        }
        return names;
    }

    @Test
    public void groupsEntriesByGroupTitleAndLeavesOutEntriesWithoutAnAddress() {
        List<M3UGroup> groups = new M3UParser().parse("#EXTM3U\n"
                + "#EXTINF:-1 group-title=\"News\" tvg-logo=\"http://tv.example/one.png\",News One\nhttp://tv.example/one.m3u8\n"
                + "#EXTINF:-1,Plain\nhttp://tv.example/plain.mp4\n"
                + "#EXTINF:-1 group-title=\"News\",News Two\nhttp://tv.example/two.m3u8\n"
                + "#EXTINF:-1 group-title=\"Music\",No address\n");
        // Groups follow first appearance: News, then OTHERS for the entry without group-title,
        // then Music. News Two joins the existing News group instead of starting a new one.
        assertEquals(List.of("News", "OTHERS", "Music"), names(groups));
        M3UItem one = groups.get(0).getPlaylistItems().get(0);
        assertEquals("News One", one.getItemName());
        assertEquals("http://tv.example/one.m3u8", one.getItemUrl());
        assertEquals("http://tv.example/one.png", one.getItemIcon());
        assertEquals("News Two", groups.get(0).getPlaylistItems().get(1).getItemName());
        M3UItem plain = groups.get(1).getPlaylistItems().get(0);
        assertEquals("Plain", plain.getItemName());
        // An entry without tvg-logo gets an empty icon, not null.
        assertEquals("", plain.getItemIcon());
        // Music's only entry has no address line, so the group exists but holds no items.
        assertEquals(0, groups.get(2).getPlaylistItems().size());
    }

    @Test
    public void readsTitlesAndAttributeValuesThatHoldCommasAndLogoAddressesUpToTheirQuote() {
        List<M3UGroup> groups = new M3UParser().parse("#EXTINF:-1 tvg-name=\"One, HD\" tvg-logo=\"http://tv.example/logo.png?size=2\" "
                + "group-title=\"News\",News One, HD\nhttp://tv.example/one.m3u8\n");
        M3UItem one = groups.get(0).getPlaylistItems().get(0);
        // The comma inside the tvg-name value does not cut the title; all of "News One, HD" is
        // kept.
        assertEquals("News One, HD", one.getItemName());
        assertEquals("http://tv.example/one.m3u8", one.getItemUrl());
        assertEquals("http://tv.example/logo.png?size=2", one.getItemIcon());
    }

    @Test
    public void aSecondParseOnTheSameParserHoldsOnlyItsOwnGroups() {
        M3UParser parser = new M3UParser();
        List<M3UGroup> first = parser.parse("#EXTINF:-1 group-title=\"News\",News One\nhttp://tv.example/one.m3u8\n");
        List<M3UGroup> second = parser.parse("#EXTINF:-1 group-title=\"Music\",Song\nhttp://tv.example/song.mp4\n");
        assertEquals(List.of("News"), names(first));
        assertEquals(List.of("Music"), names(second));
        // The second result holds just its own single item, so nothing from the first parse
        // carries over.
        assertEquals(1, second.get(0).getPlaylistItems().size());
    }
}
