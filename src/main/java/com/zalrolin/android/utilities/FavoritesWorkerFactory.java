/*
 * Builds a new FavoritesWorker from the given context and worker parameters on every call; nothing
 * is cached or shared.
 */
package com.zalrolin.android.utilities;

import android.content.Context;

import androidx.work.WorkerParameters;

/**
 * Creates FavoritesWorker instances.
 */
public final class FavoritesWorkerFactory {

    public static FavoritesWorker create(Context context, WorkerParameters params) {
        return new FavoritesWorker(context, params);
    }
}
