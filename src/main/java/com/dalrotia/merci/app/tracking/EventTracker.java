package com.dalrotia.merci.app.tracking;

import com.dalrotia.merci.app.model.HomeItem;

import org.json.JSONObject;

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
        c.a.a_2.c("tracking: " + event + " " + item.getCode());
    }

    public void trackEvent(String event, JSONObject data) {
        c.a.a_2.c("tracking: " + event + " " + data);
    }
}
