package com.dalrotia.merci.app;

import config.AppConfig;

/**
 * Settings, params and labels by key, read from the app's one store: params and settings from
 * the settings data, strings and texts from the tx_ labels.
 */
public final class LocalizedStrings {
    private LocalizedStrings() {
    }

    public static String getParam(String key) {
        return AppConfig.Companion.getString(key);
    }

    public static String getSetting(String key) {
        return AppConfig.Companion.getString(key);
    }

    public static String getString(String key) {
        return AppConfig.Companion.getLabel(key);
    }

    public static String getText(String key) {
        return AppConfig.Companion.getLabel(key);
    }
}
