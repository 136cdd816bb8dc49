package com.pririnix.online.data;

import com.pririnix.online.modelodedatos.JSONPlayList;

import java.lang.reflect.Type;

public class JsonPlayListParser {

    JSONPlayList playList = new JSONPlayList();

    public JSONPlayList parse(String json) {
        json = json.replace("\"id\"", "\"aid\"");
        Type listType = new com.google.gson.reflect.TypeToken<JSONPlayList>() {
        }.getType();
        playList = (JSONPlayList) new com.google.gson.Gson().fromJson(json, listType);
        return playList;
    }
}
