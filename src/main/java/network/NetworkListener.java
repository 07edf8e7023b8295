package network;

import java.util.Map;

/**
 * Receives the outcome of a request sent through NetworkManager, with the request's tag and map.
 */
public interface NetworkListener {
    void onSuccess(String reqTag, String data, Map<NetworkManager.RequestKey, ? extends Object> originalRequest);

    void onError(String reqTag, String error, Map<NetworkManager.RequestKey, ? extends Object> originalRequest);
}
