package com.dalrotia.merci.app.utilities;

import android.content.Context;

import application.App;
import config.AppConfig;

/**
 * Resolves the keys that screens use for their texts and styles: a text key is a setting naming
 * the tx_ label to show; a style key names the app's text style of that name.
 */
public class ResourceKeys {

    public String getString(String key) {
        return AppConfig.Companion.getLabel(AppConfig.Companion.getString(key));
    }

    /** The style resource id, or 0 when the app has no style of that name. */
    public int getStyle(String key) {
        Context context = App.getContext();
        return context.getResources().getIdentifier(key, "style", context.getPackageName());
    }
}
