package com.zalrolin.android.utilities.endoflife

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.analytics.EventManager
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.models.AppEndOfLifeConfig
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.PreferenceKeys
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

/**
 * App End of Life Utility
 * Firebase Remote Config Strategy
 */
class AppEndOfLifeManager constructor(
    private val configuration: FirebaseConfig,
    dataStoreManager: DataStoreManager,
    private val eventManager: EventManager,
) {

    private val dataStore = dataStoreManager

    companion object {
        /**
         * The spaces are stripped from the name, giving "SampleApp_check_for_end_of_life" as the
         * unique work name.
         */
        private val workName = "${"Sample App".replace(" ", String.empty())}_check_for_end_of_life"

        /**
         * Schedules a daily end of life check that only runs with a network connection.
         */
        fun schedulePeriodicCheck(appContext: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val nextWindow = PeriodicWorkRequestBuilder<AppEndOfLifeWorker>(24, TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInitialDelay(1, TimeUnit.MINUTES)
                .build()
            WorkManager.getInstance(appContext.applicationContext).enqueueUniquePeriodicWork(
                workName,
                ExistingPeriodicWorkPolicy.KEEP,
                nextWindow
            )
        }
    }

    /**
     * Fetches the end of life config from the remote config.
     */
    private suspend fun fetchEndOfLifeConfig(): AppEndOfLifeConfig? {
        return configuration.getJson(
            key = "app_version_end_of_life",
            typeToken = object : TypeToken<AppEndOfLifeConfig>() {}
        )
    }

    /**
     * Returns the remote end of life config only when the stored flag says one is present,
     * otherwise null so the caller quietly exits without disrupting flow.
     */
    suspend fun checkEndOfLife(): AppEndOfLifeConfig? {
        return when {
            // Reads the cached flag first so a remote fetch only happens when the last status
            // check found a state.
            dataStore.hasEndOfLife() -> fetchEndOfLifeConfig()
            /* No Value To Evaluate */
            else -> null
        }
    }

    suspend fun checkEndOfLifeStatus(): Boolean {
        val config = fetchEndOfLifeConfig()
        // A config with a blank appState counts as no end of life, and the flag is stored so
        // checkEndOfLife can skip later fetches.
        val hasEndOfLife = config != null && !config.appState.isBlank()
        dataStore.setHasEndOfLife(hasEndOfLife)
        return hasEndOfLife
    }

    suspend fun getLastWarningDate(): Date? {
        // Takes only the first emitted value; null means no warning has been recorded yet.
        return dataStore.getDate(key = PreferenceKeys.endOfLifeWarningDate).first()
    }

    suspend fun saveLastWarningDate(date: Date) {
        dataStore.setDate(key = PreferenceKeys.endOfLifeWarningDate, date = date)
    }
}
