/*
 * Stores the picks hub's new-indicator flag in the shared preferences store. It reads the flag as
 * a flow that defaults to true, and logs read or write I/O failures with the key and value.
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
 * The picks hub's settings store: whether the drawer still marks the picks hub as new.
 */
class PicksHubStore(context: Context, private val eventManager: EventManager) {
    private val dataStore: DataStore<Preferences> = getDataStore(context)

    /** True until the user has opened the picks hub. */
    val showNewIndicator: Flow<Boolean> = dataStore.observePreference(newIndicatorKey, true, ::logError)

    /**
     * Collectors of showNewIndicator receive this write, because both use the same key in the same
     * store.
     */
    suspend fun setShowNewIndicator(show: Boolean) = dataStore.setPreference(newIndicatorKey, show, ::logError)

    private fun logError(ex: DataStoreException) = eventManager.logException(ex, mapOf("key" to ex.key, "value" to ex.value))

    private companion object {
        val newIndicatorKey = booleanPreferencesKey("picks_hub_new_indicator")
    }
}
