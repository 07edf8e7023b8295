package com.dalrotia.merci.app.home;

import com.dalrotia.merci.app.home.model.HomeModel;

/**
 * Hands the home data of its model to the home screen.
 */
public class HomePresenter {
    private final HomeDataListener listener;

    public HomePresenter(HomeDataListener listener) {
        this.listener = listener;
    }

    public void setModel(HomeModel model) {
        listener.setHomeDataSource(model.getHomeDataSource());
    }
}
