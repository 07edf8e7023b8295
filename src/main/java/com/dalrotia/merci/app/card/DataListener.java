package com.dalrotia.merci.app.card;

/**
 * Receives the events it subscribed to through EventNotifier.
 */
public interface DataListener {
    void onEvent(String key, byte[] value);
}
