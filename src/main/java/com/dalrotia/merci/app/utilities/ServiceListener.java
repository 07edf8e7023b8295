package com.dalrotia.merci.app.utilities;

import com.dalrotia.merci.app.home.model.CardClickListener;

import java.util.Map;

import network.NetworkListener;
import network.NetworkManager;

/**
 * Hands the outcome of a service request to a card click listener under the request's tag.
 */
class ServiceListener implements NetworkListener {
    private final CardClickListener listener;

    ServiceListener(CardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String reqTag, String data, Map<NetworkManager.RequestKey, ?> originalRequest) {
        listener.onServiceSuccess(reqTag, data);
    }

    @Override
    public void onError(String reqTag, String error, Map<NetworkManager.RequestKey, ?> originalRequest) {
        listener.onServiceFailure(reqTag, error);
    }
}
