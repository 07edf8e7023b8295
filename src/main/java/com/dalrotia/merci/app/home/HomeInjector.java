package com.dalrotia.merci.app.home;

import com.dalrotia.merci.app.home.ui.HomeFragment;

/**
 * Gives the home screen its presenter.
 */
public enum HomeInjector {
    INSTANCE;

    public void inject(HomeFragment fragment) {
        fragment.presenter = new HomePresenter(fragment);
    }
}
