package c.a;

import android.util.Log;

/**
 * The app's logger (its short name kept as the code calls it): a is error with a message, b debug,
 * c info, e error; all under one tag.
 */
public final class a_2 {
    private static final String TAG = "MerciApp";

    private a_2() {
    }

    public static void a(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }

    public static void b(Throwable throwable) {
        Log.d(TAG, throwable.toString(), throwable);
    }

    public static void b(String message) {
        Log.d(TAG, message);
    }

    public static void c(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
