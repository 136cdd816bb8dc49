/*
 * Localized text entry: a language key plus the title and message to show for that language,
 * exposed read-only.
 */
package com.pririnix.online.modelodedatos;

public class AppLanguage {
    private String language;
    private String title;
    private String message;

    public String getLanguage() {
        return language;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
