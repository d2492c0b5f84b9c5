/*
 * Returns a freshly constructed AppEndOfLifeWorker on each call, passing the context and worker
 * parameters straight to its constructor.
 */
package com.zalrolin.android.utilities.endoflife;

import android.content.Context;

import androidx.work.WorkerParameters;

/**
 * Creates AppEndOfLifeWorker instances.
 */
public final class AppEndOfLifeWorkerFactory {

    public static AppEndOfLifeWorker create(Context context, WorkerParameters params) {
        return new AppEndOfLifeWorker(context, params);
    }
}
