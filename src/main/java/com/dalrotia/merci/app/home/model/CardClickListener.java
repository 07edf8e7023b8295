package com.dalrotia.merci.app.home.model;

/**
 * Receives the outcome of the requests and services that the home cards start.
 */
public interface CardClickListener {
    void onServiceSuccess(String name, String payload);

    void onServiceFailure(String name, String error);

    void onServiceEvent(String action, String payload);

    void onRequestSuccess(String name, String key, Object[] args);

    void onRequestFailure(String key, String error, Object[] args);

    void onTripRefreshed(String refreshedTrip);
}
