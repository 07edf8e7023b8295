/*
 * Registers or removes a trip for flight-status push notifications with a backend endpoint, and
 * acts as the network listener for its own requests. fetchBelow15Reference is the entry point.
 * When the trip has a nonzero departure date, it reads stored booking-reference data, and
 * RegistrationReadCallback then calls sendBelow15Request whatever the read outcome. That method
 * builds the endpoint URL and a NotificationRegistration payload and posts it, tagging the request
 * with the trip id and request type. A response StatusCode of 201 or 204 starts a second store
 * read, and errors are only logged.
 */
package app.notification;

import application.App;

import kotlin.collections.MapsKt;

import config.AppConfig;

import extensions.JsonExtensions;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import logging.AppLogger;

import model.Below15BookingReferences;
import model.Flight;
import model.LanguageInfo;
import model.NotificationData;
import model.NotificationRegistration;
import model.Trip;

import network.NetworkListener;
import network.NetworkManager;

import org.json.JSONObject;

import preferences.AppPreferences;

import storage.DataStore;

import utils.DateFormatter;
import utils.LocaleUtils;
import utils.TimestampFormatter;

public final class Below15Notifier implements NetworkListener {

    private Below15Notifier() {}
    /**
     * Single shared instance; it is the listener for every request, so responses for all trips
     * arrive at the same onSuccess/onError and are told apart only by reqTag.
     */
    public static final Below15Notifier INSTANCE = new Below15Notifier();

    /**
     * Returns the last flight's date plus 30 days, formatted by DateFormatter. The trip must have
     * at least one flight, or get(size - 1) becomes get(-1) and throws IndexOutOfBoundsException.
     */
    private String calculateExpiryDate(Trip tripObject) {
        List<Flight> flights = tripObject.getFlights();
        // The 30L forces long arithmetic: 30*24*60*60*1000 = 2,592,000,000 ms, which is above
        // Integer.MAX_VALUE (2,147,483,647) and would overflow as int; flight dates are treated as
        // epoch milliseconds.
        Date expiryDate = new Date(flights.get(flights.size() - 1).getDate() + 30L * 24 * 60 * 60 * 1000);
        return DateFormatter.format(expiryDate);
    }

    /**
     * Builds the registration URL over https from the configured host and siteCode, with a
     * LANGUAGE query parameter taken from the language code of the current locale.
     */
    private String buildOperationalNotificationUrl() {
        AppConfig.Companion appConfig = AppConfig.Companion;
        StringBuilder sb = new StringBuilder();
        sb.append("https").append("://")
                .append(appConfig.getString("host"))
                .append("/merciClientWS/api/mobile/15belowRegistration")
                .append("?SITE=").append(appConfig.getString("siteCode"))
                .append("&LANGUAGE=").append(new LanguageInfo(App.getContext(), LocaleUtils.getLocale(App.getContext())).getLanguageCode());
        return sb.toString();
    }

    /**
     * reqTag is "<tripId>|<requestType>|15_BELOW", and onSuccess splits it on "|" to recover both
     * values; a null trip id appears as "null" in the tag, while the payload uses "". Both PUT and
     * DELETE go out as HTTP POST, with the operation carried in the payload's type field, and any
     * other requestType sends nothing.
     */
    private void sendBelow15Request(Trip tripObject, String requestType) {
        String reqTag = tripObject.getId() + '|' + requestType + '|' + "15_BELOW";
        // The payload is serialized as a NotificationRegistration JSON string, and
        // DISTIL_TOKEN_NEEDED is set to false for this request.
        if (Objects.equals(requestType, "PUT")) {
            NetworkManager.Companion.sendRequest(MapsKt.mapOf(
                    TuplesKt.to(NetworkManager.RequestKey.URL, buildOperationalNotificationUrl()),
                    TuplesKt.to(NetworkManager.RequestKey.METHOD, "POST"),
                    TuplesKt.to(NetworkManager.RequestKey.TYPE, "JSON"),
                    TuplesKt.to(NetworkManager.RequestKey.DISTIL_TOKEN_NEEDED, Boolean.FALSE),
                    TuplesKt.to(NetworkManager.RequestKey.JSON_PARAM, JsonExtensions.toJson(buildBelow15Payload(tripObject, requestType), NotificationRegistration.class)),
                    TuplesKt.to(NetworkManager.RequestKey.REQ_TAG, reqTag)
            ), this);
        } else if (Objects.equals(requestType, "DELETE")) {
            // Differs from the PUT branch only through the payload, which buildBelow15Payload
            // builds without notification data for DELETE.
            NetworkManager.Companion.sendRequest(MapsKt.mapOf(
                    TuplesKt.to(NetworkManager.RequestKey.URL, buildOperationalNotificationUrl()),
                    TuplesKt.to(NetworkManager.RequestKey.METHOD, "POST"),
                    TuplesKt.to(NetworkManager.RequestKey.TYPE, "JSON"),
                    TuplesKt.to(NetworkManager.RequestKey.DISTIL_TOKEN_NEEDED, Boolean.FALSE),
                    TuplesKt.to(NetworkManager.RequestKey.JSON_PARAM, JsonExtensions.toJson(buildBelow15Payload(tripObject, requestType), NotificationRegistration.class)),
                    TuplesKt.to(NetworkManager.RequestKey.REQ_TAG, reqTag)
            ), this);
        }
    }

    /**
     * Fills a NotificationRegistration with the type, the departure date as yyyyMMdd, the trip id
     * and the stored FCM_TOKEN preference; a null id or token becomes "".
     */
    public NotificationRegistration buildBelow15Payload(Trip tripObject, String type) {
        NotificationRegistration payload = new NotificationRegistration();
        NotificationData notificationData = new NotificationData();
        // Splits the notificationTypes config property on commas with no limit, so "a,b" gives
        // ["a","b"]; spaces are kept, and an empty property gives [""].
        List<String> notificationTypes = StringsKt.split(AppConfig.Companion.getProperty("notificationTypes"), new String[]{","}, false, 0);

        LanguageInfo languageInfo = new LanguageInfo(App.getContext(), LocaleUtils.getLocale(App.getContext()));
        String departureDate = TimestampFormatter.format(tripObject.getDepartureDate(), "yyyyMMdd");
        String id = tripObject.getId();
        String tripId = id != null ? id : "";
        String fcmToken = AppPreferences.INSTANCE.getPreferences().getString("FCM_TOKEN", "");
        String token = (fcmToken != null) ? fcmToken : "";

        notificationData.setLanguage(languageInfo);
        notificationData.setNotificationTypes(notificationTypes);

        payload.setType(type);
        payload.setDepartureDate(departureDate);
        payload.setTripId(tripId);
        payload.setToken(token);

        // Only PUT attaches notificationData with language, types and an expiry 30 days after the
        // last flight. For DELETE it stays unset, so calculateExpiryDate and its non-empty-flights
        // requirement apply only to registrations.
        if (Objects.equals(type, "PUT")) {
            notificationData.setExpiryDate(calculateExpiryDate(tripObject));
            payload.setNotificationData(notificationData);
        }

        return payload;
    }

    /**
     * Does nothing unless getDepartureDate() is nonzero. Otherwise it reads
     * BELOW15_BOOKING_REFERENCE_DATA and passes the trip and type to RegistrationReadCallback,
     * which sends the request.
     */
    public void fetchBelow15Reference(Trip tripObject, String type) {
        boolean hasDate = String.valueOf(tripObject.getDepartureDate()).length() > 0;
        boolean hasValidDate = tripObject.getDepartureDate() != 0L;

        if (hasDate && hasValidDate) {
            Ref.ObjectRef<Below15BookingReferences> bRef = new Ref.ObjectRef<>();
            bRef.element = new Below15BookingReferences();
            DataStore.INSTANCE.read("BELOW15_BOOKING_REFERENCE_DATA", new RegistrationReadCallback(bRef, tripObject, type));
        }
    }

    /**
     * Continues fetchBelow15Reference once the store read finishes; success and error both send
     * the request, so a failed read never blocks it, and the read data is not consulted.
     */
    private final class RegistrationReadCallback implements NetworkListener {
        private final Ref.ObjectRef<Below15BookingReferences> bookingReferences;
        private final Trip trip;
        private final String type;

        RegistrationReadCallback(Ref.ObjectRef<Below15BookingReferences> ref, Trip trip, String type) {
            bookingReferences = ref;
            this.trip = trip;
            this.type = type;
        }

        @Override
        public void onSuccess(String reqTag, String data, Map<NetworkManager.RequestKey, ? extends Object> originalRequest) {
            sendBelow15Request(trip, type);
        }

        @Override
        public void onError(String reqTag, String error, Map<NetworkManager.RequestKey, ? extends Object> originalRequest) {
            sendBelow15Request(trip, type);
        }
    }

    @Override
    public void onSuccess(String reqTag, String data, Map<NetworkManager.RequestKey, ? extends Object> originalRequest) {
        try {
            // The response counts as success only when StatusCode is the string "201" or "204";
            // any other status, or a missing field, ends handling here.
            JSONObject jsonObject = JsonExtensions.toJsonObject(data);
            boolean isSuccess = jsonObject.has("StatusCode") &&
                    (Objects.equals(jsonObject.getString("StatusCode"), "201") ||
                            Objects.equals(jsonObject.getString("StatusCode"), "204"));
            if (isSuccess) {
                Ref.ObjectRef<Below15BookingReferences> bRef = new Ref.ObjectRef<>();
                bRef.element = new Below15BookingReferences();
                // reqTag is "<tripId>|<requestType>|15_BELOW"
                List<String> params = StringsKt.split(reqTag, new String[]{"|"}, false, 0);
                DataStore.INSTANCE.read("BELOW15_BOOKING_REFERENCE_DATA", new RegistrationSavedCallback(bRef, params));
            }
        } catch (Throwable throwable) {
            // Any failure in parsing, checked or unchecked, propagates unchanged out of onSuccess
            // to the code that delivered the response.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Receives the store read started after a successful registration, together with the trip id
     * and request type recovered from reqTag.
     */
    private final class RegistrationSavedCallback implements NetworkListener {
        private final Ref.ObjectRef<Below15BookingReferences> bookingReferences;
        private final List<String> params;

        RegistrationSavedCallback(Ref.ObjectRef<Below15BookingReferences> ref, List<String> params) {
            bookingReferences = ref;
            this.params = params;
        }

        @Override
        public void onSuccess(String reqTag, String data, Map<NetworkManager.RequestKey, ? extends Object> originalRequest) {
        }

        @Override
        public void onError(String reqTag, String error, Map<NetworkManager.RequestKey, ? extends Object> originalRequest) {
        }
    }

    @Override
    public void onError(String reqTag, String error, Map<NetworkManager.RequestKey, ? extends Object> originalRequest) {
        // Network failures are only logged; nothing is retried and no stored state changes.
        AppLogger.error(error);
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable is thrown as it is.
        // The declared RuntimeException return type lets callers write throw rethrowUnchecked(t),
        // which ends control flow at that point.
        throw (T) thrown;
    }
}
