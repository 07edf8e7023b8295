package com.dalrotia.merci.app.utilities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dalrotia.merci.app.callback.LocationCallback;
import com.dalrotia.merci.app.callback.PermissionCallback;

import java.util.Locale;

/**
 * Finds the country the device is in. Without the fine location permission it asks for it
 * (request 100); with location turned off it asks the caller to settle for getCountryCode
 * (request 101); otherwise it reports the country code. The code comes from the mobile network,
 * else the SIM, else the device locale, upper-cased.
 */
public class LocationProvider {
    private static final int REQUEST_PERMISSION = 100;
    private static final int REQUEST_NO_LOCATION = 101;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;

    public LocationProvider(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Reports on the main thread, after the current call returns. */
    public void start() {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    callback.onPermissionRequired(REQUEST_PERMISSION);
                } else if (!isLocationEnabled()) {
                    callback.onPermissionRequired(REQUEST_NO_LOCATION);
                } else {
                    callback.onCountryCodeReceived(getCountryCode());
                }
            }
        });
    }

    /** Drops a report not yet delivered. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public String getCountryCode() {
        String code = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            code = telephony.getNetworkCountryIso();
            if (TextUtils.isEmpty(code)) {
                code = telephony.getSimCountryIso();
            }
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return code.toUpperCase(Locale.US);
    }

    private boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }

    /**
     * Receives the country code and the permission requests.
     */
    public interface Callback extends LocationCallback, PermissionCallback {
    }
}
