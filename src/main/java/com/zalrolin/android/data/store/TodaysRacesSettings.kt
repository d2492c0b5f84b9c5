/*
 * Stores whether today's races screen shows its indicator key row, as a boolean in the shared
 * preferences store. It reads the flag as a flow defaulting to true, and logs read or write I/O
 * failures with the key and value.
 */
package com.zalrolin.android.data.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.analytics.EventManager
import com.zalrolin.android.exceptions.DataStoreException
import kotlinx.coroutines.flow.Flow

/**
 * Today's races screen settings: whether the indicator key row is still shown.
 */
class TodaysRacesSettings(context: Context, private val eventManager: EventManager) {
    private val dataStore: DataStore<Preferences> = getDataStore(context)

    /** Shown until the user closes it. */
    fun showIndicatorKey(): Flow<Boolean> = dataStore.observePreference(showIndicatorKey, true, ::logError)

    /**
     * Writing false hides the row for every collector of showIndicatorKey; writing true shows it
     * again.
     */
    suspend fun setShowIndicatorKey(show: Boolean) = dataStore.setPreference(showIndicatorKey, show, ::logError)

    private fun logError(ex: DataStoreException) = eventManager.logException(ex, mapOf("key" to ex.key, "value" to ex.value))

    private companion object {
        val showIndicatorKey = booleanPreferencesKey("todays_races_show_indicator_key")
    }
}
