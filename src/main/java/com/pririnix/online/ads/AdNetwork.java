/*
 * Lists the ad networks by name, and each constant stores its own name as a string.
 */
package com.pririnix.online.ads;

public enum AdNetwork{
    ADMOB("ADMOB"),
    FACEBOOK("FACEBOOK"),
    STARTAPP("STARTAPP"),
    APPNEXT("APPNEXT"),
    DUMMY("DUMMY");

    private final String network;
    AdNetwork(String adNetwork){
        network = adNetwork;
    }
}
