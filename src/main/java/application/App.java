package application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for code that has no other way to it.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
