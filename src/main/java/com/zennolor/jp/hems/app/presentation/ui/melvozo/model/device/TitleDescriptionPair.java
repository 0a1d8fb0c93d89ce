package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

/**
 * Holds two strings. The constructor takes the title before the description.
 */
public class TitleDescriptionPair {

    private String description;
    private String title;

    public TitleDescriptionPair(String title, String description) {
        this.description = description;
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
