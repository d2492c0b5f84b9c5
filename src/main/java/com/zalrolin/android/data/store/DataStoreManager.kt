/*
 * Wraps a preferences DataStore behind typed getters and setters for dates, strings, version codes
 * and app-state flags. Reads are either Flows or one-shot suspend reads that take the first value.
 * Writes are suspend calls. Almost every access goes through observePreference or setPreference
 * with logError passed in, so a DataStoreException is reported to the event manager. Dates are
 * stored as Long milliseconds taken from Date.time.
 */
package com.zalrolin.android.data.store

import app.analytics.EventManager
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.zalrolin.android.exceptions.DataStoreException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.util.Date

/***
 * This module provides access to our persisted settings data
 *
 */
class DataStoreManager(context: Context, private val eventManager: EventManager) {
    private val dataStore: DataStore<Preferences> = getDataStore(context)

    fun getDate(key: Preferences.Key<Long>): Flow<Date?> {
        val timestampFlow = dataStore.observePreference(key, null, this::logError)
        // A null timestamp stays null, so a missing key gives null rather than Date(0).
        return timestampFlow.map { it?.let { Date(it) } }
    }

    fun getString(key: Preferences.Key<String>): Flow<String?> {
        return dataStore.observePreference(key, null, this::logError)
    }

    suspend fun setDate(key: Preferences.Key<Long>, date: Date?) {
        // Passing a null date removes the stored timestamp.
        dataStore.setPreference(key, date?.time, this::logError)
    }

    suspend fun setString(key: Preferences.Key<String>, value: String) {
        dataStore.setPreference(key, value, this::logError)
    }

    /**
     * Reads dataStore.data directly instead of using observePreference, so logError is not passed
     * here. A missing version reads as 0 and a missing date as null; for example, an empty store
     * emits Pair(0, null).
     */
    private val lastUpdatePrompt: Flow<Pair<Int, Date?>> = dataStore.data.map {
        val appVersion = it[PreferenceKeys.lastUpdatePromptVersionKey()] ?: 0
        val date = it[PreferenceKeys.lastUpdatePromptDateKey()]?.let { stamp -> Date(stamp) }

        Pair(appVersion, date)
    }

    // A missing key reads as null
    val lastAppVersionUsed = dataStore.observePreference(PreferenceKeys.lastAppVersionUsedKey(), null, this::logError)

    suspend fun setLastAppVersionUsed(versionCode: Int) {
        dataStore.setPreference(PreferenceKeys.lastAppVersionUsedKey(), versionCode, this::logError)
    }

    fun getLastUpdatePrompt(): Flow<Pair<Int, Date?>> = lastUpdatePrompt

    /**
     * The version and the date are stored by two separate calls, version first, so a reader may
     * see the new version before the new date.
     */
    suspend fun setLastUpdatePrompt(versionCode: Int, date: Date) {
        dataStore.setPreference(PreferenceKeys.lastUpdatePromptVersionKey(), versionCode, this::logError)
        dataStore.setPreference(PreferenceKeys.lastUpdatePromptDateKey(), date.time, this::logError)
    }

    /**
     * Reads only the current stored value; a missing key reads as false.
     */
    suspend fun hasEndOfLife(): Boolean {
        // first() returns the current value and stops collecting.
        return dataStore.observePreference(PreferenceKeys.hasEndOfLifeKey(), false, this::logError)
            .first()
    }

    suspend fun setHasEndOfLife(endOfLife: Boolean) {
        dataStore.setPreference(PreferenceKeys.hasEndOfLifeKey(), endOfLife, this::logError)
    }

    suspend fun pushNotificationPromptDisplayed(): Boolean {
        return dataStore.observePreference(PreferenceKeys.pushNotificationPromptDisplayedKey(), false, this::logError)
            .first()
    }

    suspend fun setPushNotificationPromptDisplayed(dismissedPushPrompt: Boolean) {
        dataStore.setPreference(PreferenceKeys.pushNotificationPromptDisplayedKey(), dismissedPushPrompt, this::logError)
    }

    /**
     * The exception is logged together with the key and value it carries.
     */
    fun logError(ex: DataStoreException) {
        eventManager.logException(ex, mapOf(
            "key" to ex.key,
            "value" to ex.value
        ))
    }
}
