/*
 * Maps a JSON playlist onto JSONPlayList with Gson, after renaming every quoted id token, whether
 * key or value, to aid.
 */
package com.pririnix.online.data;

import com.pririnix.online.modelodedatos.JSONPlayList;

public class JsonPlayListParser {

    JSONPlayList playList = new JSONPlayList();

    public JSONPlayList parse(String json) {
        json = json.replace("\"id\"", "\"aid\"");
        playList = new com.google.gson.Gson().fromJson(json, JSONPlayList.class);
        return playList;
    }
}
