package com.dalrotia.merci.app.trip.presenter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Presenter of a trip card, for the screen (activity) that shows it.
 */
public class TripPresenter {
    private final Context context;
    private final AppCompatActivity activity;

    public TripPresenter(Context context, AppCompatActivity activity) {
        this.context = context;
        this.activity = activity;
    }
}
