/*
 * Runs a background WorkManager job that refreshes favorite tracks, runners and persons in
 * parallel. doWork starts the three fetch methods as child coroutines on the IO dispatcher. Each
 * fetch publishes progress 0 and then 100 under its own key, calls a repository and maps the
 * outcome to a Result. An unauthorized network error becomes a JwtExpiredException, which cancels
 * the other fetches and fails the whole job with an isJwtExpired flag. Otherwise the job succeeds
 * if at least one fetch succeeded, and enqueue schedules a single run that needs a network
 * connection.
 */
package com.zalrolin.android.utilities

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.analytics.EventManager
import com.zalrolin.android.appComponents.notifications.NotificationChannels
import com.zalrolin.android.appComponents.notifications.NotificationHelper
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.exceptions.JwtExpiredException
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoritesWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    /**
     * These repositories and the event manager must be assigned before doWork runs, or reading
     * them throws UninitializedPropertyAccessException.
     */
    lateinit var trackRepo: TrackRepository
    lateinit var favoritesRepo: FavoritesRepository
    lateinit var eventManager: EventManager

    /**
     * WorkManager calls this when it must run the expedited request from enqueue as foreground
     * work, for example on Android versions before 12.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Creates an instance of ForegroundInfo which can be used to update the
        // ongoing notification.
        val notification = NotificationHelper.createNotificationBuilder(
            applicationContext,
            NotificationChannels.Sync,
            title = "Sync",
            content = "Sync favorites"
        ).build()
        return ForegroundInfo(1, notification)
    }

    override suspend fun doWork(): Result {
        // A result stays null if its coroutine is cancelled before assigning it, and null never
        // equals success, so it counts as a failure below.
        var favoriteTracksResult: Result? = null
        var favoriteRunnersResult: Result? = null
        var favoritePersonsResult: Result? = null

        try {
            // withContext returns only after all three launched children finish. An exception in
            // one child cancels the others and is rethrown here.
            withContext(Dispatchers.IO) {
                launch {
                    favoriteTracksResult = fetchFetchFavoriteTracks()
                }
                launch {
                    favoriteRunnersResult = fetchFavoriteRunners()
                }
                launch {
                    favoritePersonsResult = fetchFavoritePersons()
                }
            }
        } catch (exception: JwtExpiredException) {
            eventManager.logException(exception, LoggableExceptionTypes.FAVORITES)
            // The isJwtExpired output flag lets observers tell an expired token apart from an
            // ordinary failure.
            return Result.failure(Data.Builder().putBoolean("isJwtExpired", true).build())
        }

        // Example: tracks fail, runners succeed and persons fail, so the job succeeds. The job
        // fails only if none of the three fetches returned an empty-output success.
        val result = if (favoriteTracksResult == Result.success() || favoriteRunnersResult == Result.success() || favoritePersonsResult == Result.success()) {
            Result.success()
        } else {
            Result.failure()
        }

        return result
    }

    private suspend fun fetchFetchFavoriteTracks(): Result {
        val startProgress = workDataOf("favoriteTrackProgress" to 0)
        val completeProgress = workDataOf("favoriteTrackProgress" to 100)
        setProgress(startProgress)

        val result = try {
            trackRepo.loadFavoriteTracks()

            Result.success()
        } catch (exception: CdiNetworkException) {
            // Progress is set to 100 before throwing because the throw skips the final setProgress
            // call below.
            if (exception.isUnauthorized) {
                setProgress(completeProgress)
                throw JwtExpiredException("Jwt is expired!", exception)
            }

            // Other network errors are logged and turned into a failure instead of being rethrown.
            // Exception types other than CdiNetworkException are not caught and propagate out of
            // doWork.
            eventManager.logException(exception, LoggableExceptionTypes.FAVORITES)
            Result.failure()
        }

        setProgress(completeProgress)
        return result
    }

    private suspend fun fetchFavoriteRunners(): Result {
        val startProgress = workDataOf("favoriteRunnerProgress" to 0)
        val completeProgress = workDataOf("favoriteRunnerProgress" to 100)

        val result = try {
            // This setProgress call sits inside the try, but only CdiNetworkException is caught
            // there.
            setProgress(startProgress)
            favoritesRepo.fetchFavoriteRunners()

            Result.success()
        } catch (exception: CdiNetworkException) {
            if (exception.isUnauthorized) {
                setProgress(completeProgress)
                throw JwtExpiredException("Jwt is expired!", exception)
            }

            eventManager.logException(exception, LoggableExceptionTypes.FAVORITES)
            Result.failure()
        }

        setProgress(completeProgress)
        return result
    }

    private suspend fun fetchFavoritePersons(): Result {
        val startProgress = workDataOf("favoritePersonProgress" to 0)
        val completeProgress = workDataOf("favoritePersonProgress" to 100)
        setProgress(startProgress)

        val result = try {
            favoritesRepo.fetchFavoritePersons()

            Result.success()
        } catch (exception: CdiNetworkException) {
            if (exception.isUnauthorized) {
                setProgress(completeProgress)
                throw JwtExpiredException("Jwt is expired!", exception)
            }

            eventManager.logException(exception, LoggableExceptionTypes.FAVORITES)
            Result.failure()
        }

        setProgress(completeProgress)
        return result
    }

    companion object {
        fun enqueue(appContext: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val favoritesRequest = OneTimeWorkRequestBuilder<FavoritesWorker>()
                .setConstraints(constraints)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .addTag("Favorites")
                .build()

            // The application context is used, and the "Favorites" tag lets callers look up or
            // cancel this request later.
            WorkManager.getInstance(appContext.applicationContext).enqueue(favoritesRequest)
        }
    }
}
