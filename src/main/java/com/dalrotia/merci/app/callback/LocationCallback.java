package com.dalrotia.merci.app.callback;

/**
 * Receives the country code that a location lookup found.
 */
public interface LocationCallback {
    void onCountryCodeReceived(String countryCode);
}
