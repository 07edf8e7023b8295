package com.dalrotia.merci.app.analytics;

import com.dalrotia.merci.app.LocalizedStrings;
import com.dalrotia.merci.app.utilities.TextHelper;

import org.json.JSONObject;

import logging.AppLogger;

/**
 * Stand-in for the analytics service: records screens, the country and events in the log, and
 * sends nothing.
 */
public final class AnalyticsTracker {
    private static final AnalyticsTracker instance = new AnalyticsTracker();

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public static void startScreen(String screen) {
        AppLogger.info("analytics: start screen " + screen);
    }

    public static void stopScreen(String screen) {
        AppLogger.info("analytics: stop screen " + screen);
    }

    public static void setCountryCode(String countryCode) {
        AppLogger.info("analytics: country " + countryCode);
    }

    /** Whether the app may use the device's location, as the "locationEnabled" setting says. */
    public static boolean isLocationEnabled() {
        return TextHelper.toBoolean(LocalizedStrings.getSetting("locationEnabled"));
    }

    public void track(String event, JSONObject data) {
        AppLogger.info("analytics: " + event + " " + data);
    }
}
