package com.dalrotia.merci.app.model;

import java.util.Date;

/**
 * A card that a push notification scheduled: the URL of its content and the moment it expires.
 */
public class ScheduledItem {
    private final String url;
    private final Date expiryDate;

    public ScheduledItem(String url, Date expiryDate) {
        this.url = url;
        this.expiryDate = expiryDate;
    }

    public String getUrl() {
        return url;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }
}
