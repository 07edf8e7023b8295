package com.dalrotia.merci.app.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalrotia.merci.app.home.model.CardClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads a trip refresh answer off the main thread. The refreshed trip, as stored trip data (a
 * JSON array of the one trip), goes to onTripRefreshed on the main thread, after it replaced the
 * stored trip of its booking when saveTrip is set; an answer that is no trip gives null.
 */
public class TripRefreshTask {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final String payload;
    private final CardClickListener listener;
    private final Context context;
    private final boolean saveTrip;

    public TripRefreshTask(String payload, CardClickListener listener, Context context, boolean saveTrip) {
        this.payload = payload;
        this.listener = listener;
        this.context = context;
        this.saveTrip = saveTrip;
    }

    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String refreshedTrip = readTrip();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTripRefreshed(refreshedTrip);
                    }
                });
            }
        });
    }

    private String readTrip() {
        try {
            JSONObject trip = new JSONObject(payload);
            String tripData = new JSONArray().put(trip).toString();
            if (saveTrip) {
                TripService.getInstance().storeTrip(context, trip);
            }
            return tripData;
        } catch (JSONException e) {
            return null;
        }
    }
}
