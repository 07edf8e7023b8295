package com.dalrotia.merci.app.search.model;

/**
 * A flight search the user made: origin, destination and the departure time searched for.
 */
public class SearchPageObject {
    private final String origin;
    private final String destination;
    private final long depTime;

    public SearchPageObject(String origin, String destination, long depTime) {
        this.origin = origin;
        this.destination = destination;
        this.depTime = depTime;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    /** Departure time in epoch milliseconds. */
    public long getDepTime() {
        return depTime;
    }
}
