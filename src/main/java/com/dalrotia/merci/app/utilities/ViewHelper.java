package com.dalrotia.merci.app.utilities;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * View helpers of the screens: the status bar colour, the layout direction of a screen's views
 * and short messages.
 */
public class ViewHelper {
    private final Context context;

    public ViewHelper(Context context) {
        this.context = context;
    }

    public static void setStatusBarColor(AppCompatActivity activity, int colorRes, Context context) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(context, colorRes));
    }

    /** Lays the view out in the direction of the context's configuration (its language). */
    public static void applyStyle(Context context, View view) {
        view.setLayoutDirection(context.getResources().getConfiguration().getLayoutDirection());
    }

    public static void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
