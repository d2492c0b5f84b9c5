/*
 * Stores three program view toggles as separate boolean keys in the shared preferences store. Each
 * getter returns a flow that emits the current value and every later change, with false for an
 * unset key or a failed read. Each setter writes on the IO dispatcher and logs a failed write with
 * its key and value.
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
 * The program's view toggles (trends, comments, picks), kept across restarts; each is off until
 * turned on.
 */
class ProgramSettings(context: Context, private val eventManager: EventManager) {
    private val dataStore: DataStore<Preferences> = getDataStore(context)

    /**
     * Each call builds a new flow, and every collection of it reads the store afresh.
     */
    fun trendsSelected(): Flow<Boolean> = dataStore.observePreference(trendsKey, false, ::logError)

    fun commentsSelected(): Flow<Boolean> = dataStore.observePreference(commentsKey, false, ::logError)

    fun picksSelected(): Flow<Boolean> = dataStore.observePreference(picksKey, false, ::logError)

    suspend fun setTrendsSelected(selected: Boolean) = dataStore.setPreference(trendsKey, selected, ::logError)

    suspend fun setCommentsSelected(selected: Boolean) = dataStore.setPreference(commentsKey, selected, ::logError)

    suspend fun setPicksSelected(selected: Boolean) = dataStore.setPreference(picksKey, selected, ::logError)

    /**
     * The logged value is null for a failed read, or the value being written for a failed write.
     */
    private fun logError(ex: DataStoreException) = eventManager.logException(ex, mapOf("key" to ex.key, "value" to ex.value))

    private companion object {
        val trendsKey = booleanPreferencesKey("program_trends_selected")
        val commentsKey = booleanPreferencesKey("program_comments_selected")
        val picksKey = booleanPreferencesKey("program_picks_selected")
    }
}
