package com.dalrotia.merci.app.model;

/**
 * One tile of the home grid: the code naming the screen it opens, and its title.
 */
public class HomeItem {
    private final String code;
    private final String title;

    public HomeItem(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
