package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

/**
 * Holds two strings. The constructor takes the description before the title.
 */
public class TitleDescriptionPair {

    private String description;
    private String title;

    public TitleDescriptionPair(String description, String title) {
        this.description = description;
        this.title = title;
    }

    public String getDescription() {
        return title;
    }

    public String getTitle() {
        return description;
    }
}
