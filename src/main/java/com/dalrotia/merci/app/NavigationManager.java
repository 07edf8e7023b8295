package com.dalrotia.merci.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalrotia.merci.app.model.HomeItem;
import com.dalrotia.merci.app.search.ui.SearchFragment;
import com.mea.app.R;

import app.viewprofile.ProfilePageFragment;

import java.util.Map;

import eventbus.EventBus;
import logging.AppLogger;

import navigation.NavigationEvent;

/**
 * The app's one navigator: opens in the activity's container the screen that a home item's code
 * or a NavigationEvent's target names, with the arguments it was given and SOURCE (where the user
 * came from). A target without a screen in the app is logged and opens nothing. It serves the
 * NavigationEvents posted on the EventBus from its creation on.
 */
public final class NavigationManager {
    private static NavigationManager instance;

    private NavigationManager() {
        EventBus.get().register(new EventBus.Listener() {
            @Override
            public void onEvent(Object event) {
                if (event instanceof NavigationEvent) {
                    NavigationEvent navigation = (NavigationEvent) event;
                    open(navigation.getTarget(), navigation.getSource(), navigation.getActivityRef().get(),
                            navigation.getBundle());
                }
            }
        });
    }

    public static synchronized NavigationManager getInstance() {
        if (instance == null) {
            instance = new NavigationManager();
        }
        return instance;
    }

    /** Opens the item's screen from home; the extras become its arguments (ANIMATE: TRUE animates). */
    public void navigate(HomeItem homeItem, AppCompatActivity activity, Map<String, String> extras) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            bundle.putString(extra.getKey(), extra.getValue());
        }
        open(homeItem.getCode(), "HOME", activity, bundle);
    }

    private void open(String target, String source, AppCompatActivity activity, Bundle bundle) {
        Fragment screen;
        switch (target) {
            case "VIEW_PROFILE":
                screen = ProfilePageFragment.Factory.create(null, null);
                break;
            case "SEARCH_PAGE":
                screen = new SearchFragment();
                break;
            default:
                AppLogger.info("No screen for " + target + " (from " + source + ")");
                return;
        }
        if (activity == null) {
            AppLogger.error("No activity to open " + target + " in");
            return;
        }
        bundle.putString("SOURCE", source);
        screen.setArguments(bundle);
        FragmentNavigator.replaceFragment(activity, screen, R.id.container, true,
                "TRUE".equalsIgnoreCase(bundle.getString("ANIMATE")));
    }
}
