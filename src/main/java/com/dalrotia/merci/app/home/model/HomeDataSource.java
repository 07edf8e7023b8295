package com.dalrotia.merci.app.home.model;

import com.dalrotia.merci.app.model.HomeItem;

import java.util.ArrayList;

/**
 * What the home screen shows: the grid items and the user's name for the greeting.
 */
public class HomeDataSource {
    private final ArrayList<HomeItem> items;
    private final String userName;

    public HomeDataSource(ArrayList<HomeItem> items, String userName) {
        this.items = items;
        this.userName = userName;
    }

    public ArrayList<HomeItem> getItems() {
        return items;
    }

    public String getUserName() {
        return userName;
    }
}
