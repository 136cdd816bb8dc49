/*
 * Remote app settings: an in-app image and package, interstitial and banner ad lists each paired
 * with a two-dimensional preference table, rate-app switches with localized texts, and a package
 * plus text pair. The class only exposes getters and never assigns its own fields, so values come
 * from outside, such as reflective or field-based mapping.
 */
package com.pririnix.online.modelodedatos;

import java.util.List;

public class Configuracion {

    private String imagenInApp;
    private String paqueteInApp;
    private List<AdsEntity> insterstitials;
    /**
     * Preference grid for the interstitials; this class stores it as given and does not read or
     * check its layout.
     */
    private int[][] insterstitialsPreferences;
    private List<AdsEntity> banners;
    /**
     * Preference grid for the banners, kept as given with no layout checks here.
     */
    private int[][] bannersPreferences;
    private boolean showRateApp;
    private List<AppLanguage> rateAppLanguage;
    private boolean ripInDep;
    private String ripInDepPackage;
    private  String ripInDepText;

    public String getPaqueteInApp() {
        return paqueteInApp;
    }

    public String getImagenInApp() {
        return imagenInApp;
    }

    public List<AdsEntity> getInsterstitials() {
        return insterstitials;
    }

    public int[][] getInsterstitialsPreferences() {
        return insterstitialsPreferences;
    }

    public List<AdsEntity> getBanners() {
        return banners;
    }

    public int[][] getBannersPreferences() {
        return bannersPreferences;
    }

    public boolean getShowRateApp() {
        return showRateApp;
    }

    public List<AppLanguage> getRateAppLanguage() {
        return rateAppLanguage;
    }

    public String getRipInDepPackage() {
        return ripInDepPackage;
    }

    public String getRipInDepText() {
        return ripInDepText;
    }
}
