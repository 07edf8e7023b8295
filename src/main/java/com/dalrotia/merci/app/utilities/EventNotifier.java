package com.dalrotia.merci.app.utilities;

import com.dalrotia.merci.app.card.DataListener;
import com.dalrotia.merci.app.exceptions.RegistrationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Hands app events (PARAM_STATIC_SKIN, PARAM_BG_CHANGE_ON_LOCATION, DYNAMIC_HOME_DATA_UPDATED,
 * CUSTOM_CARD_DATA_UPDATED) to the listeners subscribed to them. A listener is registered under a
 * tag, then subscribes that tag to event keys; publish calls each subscriber on the caller's
 * thread.
 */
public final class EventNotifier {
    private static final Map<String, DataListener> listeners = new HashMap<>();
    private static final Map<String, Set<String>> subscriptions = new HashMap<>();

    private EventNotifier() {
    }

    public static synchronized boolean isRegistered(String tag) {
        return listeners.containsKey(tag);
    }

    public static synchronized void register(String tag, DataListener listener) throws RegistrationException {
        if (listeners.containsKey(tag)) {
            throw new RegistrationException(tag + " is already registered");
        }
        listeners.put(tag, listener);
        subscriptions.put(tag, new HashSet<String>());
    }

    public static synchronized void subscribe(String tag, String key) throws RegistrationException {
        if (!listeners.containsKey(tag)) {
            throw new RegistrationException(tag + " is not registered");
        }
        subscriptions.get(tag).add(key);
    }

    public static synchronized void unregister(String tag) throws RegistrationException {
        if (listeners.remove(tag) == null) {
            throw new RegistrationException(tag + " is not registered");
        }
        subscriptions.remove(tag);
    }

    /**
     * Calls onEvent(key, value) on every listener subscribed to key.
     */
    public static void publish(String key, byte[] value) {
        ArrayList<DataListener> subscribers = new ArrayList<>();
        synchronized (EventNotifier.class) {
            for (Map.Entry<String, Set<String>> entry : subscriptions.entrySet()) {
                if (entry.getValue().contains(key)) {
                    subscribers.add(listeners.get(entry.getKey()));
                }
            }
        }
        for (DataListener listener : subscribers) {
            listener.onEvent(key, value);
        }
    }
}
