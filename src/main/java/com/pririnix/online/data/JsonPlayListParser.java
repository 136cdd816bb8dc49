package com.pririnix.online.data;

import com.pririnix.online.modelodedatos.JSONPlayList;

import java.lang.reflect.Type;

public class JsonPlayListParser {

    JSONPlayList playList = new JSONPlayList();

    public JSONPlayList parse(String json) {
        json = json.replace("\"id\"", "\"aid\"");
        Type listType = new com.google.a.c.a_2<JSONPlayList>() {
        }.b();
        playList = (JSONPlayList) new com.google.a.e().a(json, listType);
        return playList;
    }
}
