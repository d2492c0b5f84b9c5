/*
 * Sets an AppEndOfLifeWorker's three dependency fields by plain assignment, one static method
 * each. Calls can come in any order, later calls overwrite earlier ones, and null is stored
 * without complaint.
 */
package com.zalrolin.android.utilities.endoflife;

import com.zalrolin.android.utilities.firebase.FirebaseConfig;

import app.analytics.EventManager;

/**
 * Sets the dependencies of an AppEndOfLifeWorker.
 */
public final class AppEndOfLifeWorkerInjector {

    public static void injectSettings(AppEndOfLifeWorker worker, EventManager settings) {
        worker.eventManager = settings;
    }

    public static void injectManager(AppEndOfLifeWorker worker, AppEndOfLifeManager manager) {
        worker.endOfLifeManager = manager;
    }

    public static void injectConfig(AppEndOfLifeWorker worker, FirebaseConfig config) {
        worker.configuration = config;
    }
}
