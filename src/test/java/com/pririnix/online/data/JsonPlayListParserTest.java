/*
 * Parses a playlist with one group and one station, and checks that the station's id lands in its
 * private aid field next to its url.
 */
package com.pririnix.online.data;

import static org.junit.Assert.assertEquals;

import com.pririnix.online.modelodedatos.JSONItem;
import com.pririnix.online.modelodedatos.JSONPlayList;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class JsonPlayListParserTest {

    @Test
    public void readsTheStationsIdAsItsAid() {
        JSONPlayList playList = new JsonPlayListParser().parse("{\"name\": \"Sample\", \"author\": \"Me\", \"groups\": "
                + "[{\"name\": \"Group\", \"stations\": [{\"id\": \"7\", \"name\": \"Seven\", \"url\": \"http://tv.example/7\"}]}]}");
        assertEquals("Sample", playList.getName());
        JSONItem station = playList.getGroups().get(0).getStations().get(0);
        // Read through reflection; the test expects the JSON string "7" unchanged.
        assertEquals("7", ReflectionHelpers.getField(station, "aid"));
        assertEquals("http://tv.example/7", station.getUrl());
    }
}
