package com.dalrotia.merci.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalrotia.merci.app.deals.DealsActivity;
import com.dalrotia.merci.app.webview.WebViewFragment;

/**
 * Opens screens: fragments in a container of the activity, the deals screen, a web page inside
 * the app or in the device's browser.
 */
public final class FragmentNavigator {

    private FragmentNavigator() {
    }

    /**
     * Replaces the content of the container with the fragment, tagged with its class name, and
     * puts the change on the back stack when asked to.
     */
    public static void replaceFragment(AppCompatActivity activity, Fragment fragment, int containerId,
                                       boolean addToBackStack, boolean animate) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Starts the deals screen, which lists the deals that AppController keeps; an origin or
     * destination, when given, narrows the list to that route.
     */
    public static void openDeals(String origin, String destination, Context context) {
        Intent intent = new Intent(context, DealsActivity.class);
        intent.putExtra(DealsActivity.ORIGIN, origin);
        intent.putExtra(DealsActivity.DESTINATION, destination);
        context.startActivity(intent);
    }

    /**
     * Shows the page at the URL inside the app, under the title, in the container.
     */
    public static void openWebView(String title, String url, AppCompatActivity activity, int containerId,
                                   boolean addToBackStack, boolean animate) {
        replaceFragment(activity, WebViewFragment.newInstance(title, url), containerId, addToBackStack,
                animate);
    }

    /**
     * Hands the URL to the device's browser.
     */
    public static void openBrowser(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
