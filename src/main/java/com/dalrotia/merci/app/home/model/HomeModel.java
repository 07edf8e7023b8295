/*
 * Builds the home screen's data when init runs. The "homeItems" setting is parsed as a JSON array,
 * and each entry becomes a HomeItem whose title key is resolved through LocalizedStrings. The list
 * is then paired with the stored "userName" in one HomeDataSource, which getHomeDataSource returns
 * until the next init.
 */
package com.dalrotia.merci.app.home.model;

import android.content.Context;

import com.dalrotia.merci.app.LocalizedStrings;
import com.dalrotia.merci.app.home.HomeDataProvider;
import com.dalrotia.merci.app.model.HomeItem;
import com.dalrotia.merci.app.storage.AppPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import logging.AppLogger;

/**
 * The home data: the grid items that the "homeItems" setting lists (code and title label each),
 * and the user's name as stored ("userName").
 */
public class HomeModel implements HomeDataProvider {
    private HomeDataSource homeDataSource;

    public void init(Context context) {
        ArrayList<HomeItem> items = new ArrayList<>();
        // A JSON error stops the loop at the failing entry, and the items read before it are kept.
        // For example, if the third entry has no "code", the grid shows two items. An unreadable
        // setting still gives a data source, with an empty list.
        try {
            JSONArray entries = new JSONArray(LocalizedStrings.getSetting("homeItems"));
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                items.add(new HomeItem(entry.getString("code"), LocalizedStrings.getString(entry.getString("title"))));
            }
        } catch (JSONException e) {
            AppLogger.debug(e);
        }
        homeDataSource = new HomeDataSource(items, AppPrefs.getInstance(context).getValue("userName"));
    }

    @Override
    public HomeDataSource getHomeDataSource() {
        // This is null until init has been called.
        return homeDataSource;
    }
}
