/*
 * Gets a customer-profile id from a CEM endpoint for a set of trip PNRs, stores it in preferences
 * and reports the outcome through a caller's callback. fetchBookingReferenceData reads stored
 * booking-reference data and, whatever the outcome, passes the trips' ids as a JSONArray to its
 * callback. fetchBookingReferenceDataFromTripList chains this into requestCemProfile through
 * PnrListCallback. requestCemProfile keeps the callback in a static weak reference and posts the
 * request with INSTANCE as listener, whose handlers report the static profileRegistered flag.
 * Because both are static, only the most recently registered callback is notified.
 */
package app.notification;

import android.content.SharedPreferences;

import bi.InvalidJsonException;

import cem.CemRequestBuilder;

import kotlin.collections.MapsKt;

import extensions.JsonExtensions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import logging.AppLogger;

import model.BookingReferences;
import model.Trip;

import network.NetworkListener;
import network.NetworkManager;

import org.json.JSONArray;

import parser.TripListParser;

import preferences.AppPreferences;

import storage.DataStore;

public final class CemProfileSync implements NetworkListener {

    /**
     * Set to true on the first successful response and never reset, so later errors still report
     * true.
     */
    private static boolean profileRegistered = false;
    /**
     * Weakly held: if the caller keeps no other reference, the callback may be collected before
     * the response arrives and is then skipped without notice.
     */
    private static WeakReference<Function1<Boolean, Unit>> localCallback;
    private CemProfileSync() {}

    public static final CemProfileSync INSTANCE = new CemProfileSync();

    /**
     * Posts the CEM profile request for the given PNR array; the response carries the profile id.
     */
    private  void sendCemProfileRequest(final String cemRequestType, final JSONArray pnrArray, final String packageId) {
        // Both the URL and the body come from CemRequestBuilder for the given request type, and
        // the body string is parsed to a JSONObject before it is handed to NetworkManager.
        NetworkManager.Companion.sendRequest(MapsKt.mapOf(
                TuplesKt.to(NetworkManager.RequestKey.URL, CemRequestBuilder.INSTANCE.getUrl(cemRequestType)),
                TuplesKt.to(NetworkManager.RequestKey.METHOD, "POST"),
                TuplesKt.to(NetworkManager.RequestKey.TYPE, "JSON"),
                TuplesKt.to(NetworkManager.RequestKey.JSON_PARAM,
                        JsonExtensions.toJsonObject(CemRequestBuilder.INSTANCE.buildRequestBody(cemRequestType, pnrArray, packageId))),
                TuplesKt.to(NetworkManager.RequestKey.REQ_TAG, "CEM_PROFILE_ID_REQ")
        ), this);
    }

    /**
     * Calls callback(pnrArray, true) when the store read succeeds and callback(pnrArray, false)
     * when it fails. In both cases the array is built from the trips list, not from the stored
     * data.
     */
    public void fetchBookingReferenceData(ArrayList<Trip> trips, final Function2<? super JSONArray, ? super Boolean, Unit> callback) {
        Ref.ObjectRef<BookingReferences> grpBkgref = new Ref.ObjectRef<>();
        grpBkgref.element = new BookingReferences();

        DataStore.INSTANCE.read("BOOKING_REFERENCE_DATA", new BookingReferenceCallback(grpBkgref, trips, callback));
    }

    private final class BookingReferenceCallback implements NetworkListener {
        private final Ref.ObjectRef<BookingReferences> bookingReferences;
        private final ArrayList<Trip> trips;
        private final Function2<? super JSONArray, ? super Boolean, Unit> callback;

        BookingReferenceCallback(Ref.ObjectRef<BookingReferences> ref, ArrayList<Trip> tripList, final Function2<? super JSONArray, ? super Boolean, Unit> callback) {
            bookingReferences = ref;
            trips = tripList;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String reqTag, String data, Map<NetworkManager.RequestKey, ? extends Object> originalRequest) {
            callback.invoke(buildPnrArray(), true);
        }

        @Override
        public void onError(String reqTag, String error, Map<NetworkManager.RequestKey, ? extends Object> originalRequest) {
            callback.invoke(buildPnrArray(), false);
        }

        private JSONArray buildPnrArray() {
            JSONArray pnrArray = new JSONArray();
            // Puts trip ids in list order; an empty list yields an empty array.
            for (Trip trip : trips) {
                pnrArray.put(trip.getId());
            }
            return pnrArray;
        }
    }

    public void fetchBookingReferenceDataFromTripList(String tripList, final String packageId) {
        // TripListParser turns the trip-list string into the Trip list used for the PNR array.
        fetchBookingReferenceData(TripListParser.parse(tripList), new PnrListCallback(packageId));
    }

    /**
     * Ignores isProfileExist, requests a profile with the builder's default request type, and
     * discards the registration result.
     */
    private final class PnrListCallback implements Function2<JSONArray, Boolean, Unit> {
        private final String packageId;

        PnrListCallback(String packageId) {
            this.packageId = packageId;
        }

        @Override
        public Unit invoke(JSONArray allTripPnrList, Boolean isProfileExist) {
            requestCemProfile(CemRequestBuilder.INSTANCE.getRequestType(), allTripPnrList, packageId, registered -> Unit.INSTANCE);
            return Unit.INSTANCE;
        }
    }

    public void requestCemProfile(String cemRequestType, JSONArray pnrArray, String packageId, Function1<? super Boolean, Unit> callback) {
        // A function that accepts any supertype of Boolean can be invoked with a Boolean, so the
        // cast matches how onSuccess and onError call it. It replaces any earlier callback before
        // the request is sent.
        localCallback = new WeakReference<>((Function1<Boolean, Unit>) callback);
        sendCemProfileRequest(cemRequestType, pnrArray, packageId);
    }

    @Override
    public void onSuccess(String reqTag, String data, Map<NetworkManager.RequestKey, ? extends Object> originalRequest) {
        try {
            profileRegistered = true;
            SharedPreferences.Editor editor;
            AppPreferences manager = AppPreferences.INSTANCE;
            // The first stored profile id is kept: a response's profileID is written only while
            // the preference is empty or missing, and optString gives "" when profileID is absent.
            String profileId = manager.getPreferences().getString("CEM_PUSH_NOTIFICATION_PROFILE_ID", "");
            if (profileId == null || profileId.length() == 0) {
                editor = manager.getPreferences().edit();
                editor.putString("CEM_PUSH_NOTIFICATION_PROFILE_ID", JsonExtensions.toJsonObject(data).optString("profileID"));
                editor.apply();
            }
            AppLogger.debug(reqTag + " -> " + data);
            Function1<Boolean, Unit> listener = localCallback.get();
            if (listener != null) {
                listener.invoke(profileRegistered);
            }
        } catch (InvalidJsonException e) {
            // On malformed JSON only the message is logged and the callback is not invoked,
            // although profileRegistered has already been set to true.
            AppLogger.debug(e.getLocalizedMessage());
        }
    }

    @Override
    public void onError(String reqTag, String error, Map<NetworkManager.RequestKey, ? extends Object> originalRequest) {
        AppLogger.error(error);
        // The error text is not passed on; the callback receives profileRegistered, which is false
        // only if no request has ever succeeded.
        Function1<Boolean, Unit> listener = localCallback.get();
        if (listener != null) {
            listener.invoke(profileRegistered);
        }
    }
}
