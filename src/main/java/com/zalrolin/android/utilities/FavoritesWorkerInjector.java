/*
 * Fills a FavoritesWorker's dependency fields by direct assignment, one static method per field.
 * Each call replaces the previous value and accepts null, and the three methods may run in any
 * order.
 */
package com.zalrolin.android.utilities;

import com.zalrolin.android.data.repositories.FavoritesRepository;
import com.zalrolin.android.data.repositories.TrackRepository;

import app.analytics.EventManager;

/**
 * Sets the dependencies of a FavoritesWorker.
 */
public final class FavoritesWorkerInjector {

    public static void injectFavoritesRepository(FavoritesWorker worker, FavoritesRepository repo) {
        worker.favoritesRepo = repo;
    }

    public static void injectTrackRepository(FavoritesWorker worker, TrackRepository repo) {
        worker.trackRepo = repo;
    }

    public static void injectConfig(FavoritesWorker worker, EventManager config) {
        worker.eventManager = config;
    }
}
