package com.dalrotia.merci.app.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.dalrotia.merci.app.LocalizedStrings;
import com.dalrotia.merci.app.card.CardHelper;
import com.dalrotia.merci.app.model.HomeItem;
import com.dalrotia.merci.app.storage.AppPrefs;
import com.dalrotia.merci.app.trip.model.Trip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

import logging.AppLogger;

/**
 * Text, config and trip-data helpers of the screens. Config reads go to the app's one store: a
 * key starting with "tx_" is a label, any other key a setting.
 */
public final class TextHelper {
    private static final MessageFormatter formatter = new MessageFormatter();

    private TextHelper() {
    }

    public static String getConfigString(String key, Context context) {
        return key.startsWith("tx_") ? LocalizedStrings.getString(key) : LocalizedStrings.getSetting(key);
    }

    public static String getReferenceString(String key, Context context) {
        return getConfigString(key, context);
    }

    public static long getConfigLong(String key, Context context) {
        return toLong(getConfigString(key, context));
    }

    /** The drawable that the setting names, or null when the setting or the drawable is missing. */
    public static Drawable getConfigDrawable(String key, Context context) {
        String name = getConfigString(key, context);
        return TextUtils.isEmpty(name) ? null : getDrawableByName(name, context);
    }

    /** The app's drawable of that name, or null when it has none. */
    public static Drawable getDrawableByName(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public static boolean toBoolean(String value) {
        return "true".equalsIgnoreCase(value);
    }

    public static boolean isEnabled(String value) {
        return toBoolean(value);
    }

    /** The number, or 0 when the text is not one. */
    public static int toInt(String value) {
        return (int) toLong(value);
    }

    /** The number, or 0 when the text is not one. */
    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0L;
        }
    }

    public static boolean isRetrievalByPnr() {
        return toBoolean(LocalizedStrings.getSetting("retrievalByPnr"));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Titles the activity with the home screen's label. */
    public static void configureActivity(AppCompatActivity activity) {
        activity.setTitle(LocalizedStrings.getString("tx_merciapps_home"));
    }

    /** The items in their order, each code kept at its first item only. */
    public static ArrayList<HomeItem> removeDuplicates(ArrayList<HomeItem> items) {
        ArrayList<HomeItem> unique = new ArrayList<>();
        Set<String> codes = new HashSet<>();
        for (HomeItem item : items) {
            if (codes.add(item.getCode())) {
                unique.add(item);
            }
        }
        return unique;
    }

    /**
     * The trips of a stored JSON array, in their order, each with its stop count; without
     * includePast, trips whose departure has passed are left out. Nothing parses: an empty list.
     */
    public static ArrayList<Trip> parseTrips(String data, boolean includePast) {
        ArrayList<Trip> trips = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                Trip trip = new Trip(array.getJSONObject(i));
                CardHelper.prepareTrip(trip);
                if (includePast || trip.getDepartureTimestamp() >= System.currentTimeMillis()) {
                    trips.add(trip);
                }
            }
        } catch (JSONException e) {
            AppLogger.debug(e);
        }
        return trips;
    }

    /**
     * Stores the trip data without the trip of the booking reference: the refresh answered that
     * the backend holds nothing more for it.
     */
    public static void updateStoredTrip(Context context, String bookingRef, String tripData) throws JSONException {
        JSONArray trips = new JSONArray(tripData);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < trips.length(); i++) {
            if (!bookingRef.equals(trips.getJSONObject(i).optString("bookingRef"))) {
                kept.put(trips.getJSONObject(i));
            }
        }
        AppPrefs.getInstance(context).putValue("tripData", kept.toString());
    }

    /** Time from now to the date: "3d" from a day on, else "5h 20m"; "" once it has passed. */
    public static String getTimeLeft(Date date, Date now) {
        long left = date.getTime() - now.getTime();
        if (left <= 0) {
            return "";
        }
        long days = TimeUnit.MILLISECONDS.toDays(left);
        if (days > 0) {
            return days + "d";
        }
        return TimeUnit.MILLISECONDS.toHours(left) + "h " + TimeUnit.MILLISECONDS.toMinutes(left) % 60 + "m";
    }

    /** Calendar days from today to the date, negative once it has passed. */
    public static String getDaysLeft(Date date, Date now) {
        return String.valueOf(TimeUnit.MILLISECONDS.toDays(noonOf(date) - noonOf(now)));
    }

    /** Noon of the date's day, so that a daylight-saving shift leaves whole days. */
    private static long noonOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Minutes as "4h 50m". */
    public static String formatDuration(long minutes) {
        return minutes / 60 + "h " + minutes % 60 + "m";
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(time));
    }

    public static MessageFormatter getFormatter() {
        return formatter;
    }

    /** The template with {0} replaced by the name. */
    public static void setTextWithName(String template, String name, Typeface typeface, TextView view) {
        setStyledText(0, formatter.formatMessage(template, Collections.singletonList(name)), typeface, view);
    }

    /** The text in the style (0: the view's own), and the typeface when one is given. */
    public static void setStyledText(int style, String text, Typeface typeface, TextView view) {
        applyStyle(style, view);
        view.setText(text);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    public static void applyStyle(int style, TextView view) {
        if (style != 0) {
            TextViewCompat.setTextAppearance(view, style);
        }
    }

    /** Fills {0}, {1}, ... of a label with the arguments in order. */
    public static final class MessageFormatter {
        public String formatMessage(String pattern, List<String> args) {
            String message = pattern;
            for (int i = 0; i < args.size(); i++) {
                message = message.replace("{" + i + "}", args.get(i));
            }
            return message;
        }
    }
}
