package com.dalrotia.merci.app.tracking;

import com.dalrotia.merci.app.model.HomeItem;

import org.json.JSONObject;

import logging.AppLogger;

/**
 * Stand-in for the event tracking service: records events in the log, and sends nothing.
 */
public final class EventTracker {
    private static final EventTracker instance = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return instance;
    }

    public void trackItem(String event, HomeItem item) {
        AppLogger.info("tracking: " + event + " " + item.getCode());
    }

    public void trackEvent(String event, JSONObject data) {
        AppLogger.info("tracking: " + event + " " + data);
    }
}
