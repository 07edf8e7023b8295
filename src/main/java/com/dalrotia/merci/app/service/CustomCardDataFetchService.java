package com.dalrotia.merci.app.service;

import android.content.Context;

import com.dalrotia.merci.app.storage.AppPrefs;
import com.dalrotia.merci.app.utilities.EventNotifier;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import logging.AppLogger;

import network.NetworkListener;
import network.NetworkManager;

/**
 * Fetches the content of custom cards into the cache.
 */
public final class CustomCardDataFetchService {

    private CustomCardDataFetchService() {
    }

    /**
     * Fetches a card's content with the card's headers and caches it under the cache key as
     * {data, url, headers, timestamp} (what CardUtils.isRefreshNeeded reads), then publishes
     * CUSTOM_CARD_DATA_UPDATED with the cache key. A failed fetch leaves the cache as it was and
     * publishes nothing.
     */
    public static final class Fetcher {

        private Fetcher() {
        }

        public static void fetch(final String url, final String cacheKey, final HashMap<String, String> headers,
                                 final Context context) {
            Map<NetworkManager.RequestKey, Object> request = new HashMap<>();
            request.put(NetworkManager.RequestKey.URL, url);
            request.put(NetworkManager.RequestKey.METHOD, "GET");
            request.put(NetworkManager.RequestKey.REQ_TAG, cacheKey);
            request.put(NetworkManager.RequestKey.HEADERS, headers);
            NetworkManager.Companion.sendRequest(request, new NetworkListener() {
                @Override
                public void onSuccess(String reqTag, String data, Map<NetworkManager.RequestKey, ?> originalRequest) {
                    try {
                        JSONObject entry = new JSONObject();
                        entry.put("data", data);
                        entry.put("url", url);
                        entry.put("headers", new JSONObject(headers == null ? new HashMap<>() : headers));
                        entry.put("timestamp", System.currentTimeMillis());
                        AppPrefs.getInstance(context).putValue(cacheKey, entry.toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    EventNotifier.publish("CUSTOM_CARD_DATA_UPDATED", cacheKey.getBytes(Charset.defaultCharset()));
                }

                @Override
                public void onError(String reqTag, String error, Map<NetworkManager.RequestKey, ?> originalRequest) {
                    AppLogger.error(cacheKey + " : " + error);
                }
            });
        }
    }
}
