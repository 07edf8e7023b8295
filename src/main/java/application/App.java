package application;

import android.app.Application;
import android.content.Context;

import com.dalrotia.merci.app.BuildConfig;

/**
 * The app's Application: keeps the application context for code that has no other way to it, and
 * starts Picasso's provider.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Starts the provider that Picasso takes its context from, which a host may leave to the
        // first use of its authority.
        getContentResolver().acquireContentProviderClient(BuildConfig.APPLICATION_ID + ".com.squareup.picasso").release();
    }

    public static Context getContext() {
        return context;
    }
}
