package com.dalrotia.merci.app.home;

import com.dalrotia.merci.app.home.model.HomeDataSource;

/**
 * Provides what the home screen shows.
 */
public interface HomeDataProvider {
    HomeDataSource getHomeDataSource();
}
