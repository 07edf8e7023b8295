package ho;

import android.util.Log;

/**
 * The app's logger: debug and error messages under one tag.
 */
public final class a_2 {
    private static final String TAG = "MeaApp";

    private a_2() {}

    /** Logs a debug message. */
    public static void a(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** Logs an error message. */
    public static void c(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
