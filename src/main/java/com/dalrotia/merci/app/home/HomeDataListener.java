package com.dalrotia.merci.app.home;

import com.dalrotia.merci.app.home.model.HomeDataSource;

/**
 * Takes the home data source that HomeInjector provides.
 */
public interface HomeDataListener {
    void setHomeDataSource(HomeDataSource homeDataSource);
}
