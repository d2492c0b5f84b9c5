/*
 * Reads and writes tutorial flags in a preferences DataStore, exposing reads as Boolean flows with
 * defaults and writes as suspend setters. Every read and write passes logError as its failure
 * callback, which forwards the DataStoreException with its key and value to the EventManager.
 */
package com.zalrolin.android.data.store.apptutorials

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.analytics.EventManager
import com.zalrolin.android.data.store.getDataStore
import com.zalrolin.android.data.store.observePreference
import com.zalrolin.android.data.store.setPreference
import com.zalrolin.android.exceptions.DataStoreException
import kotlinx.coroutines.flow.Flow
import tutorials.appTutorialFirstTimeAlertKey
import tutorials.appTutorialNewIndicatorKey

class AppTutorialsStore(
    context: Context,
    private val eventManager: EventManager
) {
    private val dataStore: DataStore<Preferences> = getDataStore(context)

    /**
     * Emits true until false is stored; this property holds one flow object, built when the store
     * is constructed.
     */
    val showAppTutorialFirstTimeAlert: Flow<Boolean> = dataStore.observePreference(
        appTutorialFirstTimeAlertKey,
        true,
        ::logError
    )

    /**
     * Defaults to false, so a section counts as unviewed until its key is written.
     */
    fun hasAppTutorialSectionBeenViewed(prefsKey: Preferences.Key<Boolean>): Flow<Boolean> = dataStore.observePreference(
        prefsKey,
        false,
        ::logError
    )

    // Builds a new flow on every access.
    val appTutorialNewIndicatorValue: Flow<Boolean>
        get() = dataStore.observePreference(
            appTutorialNewIndicatorKey,
            true,
            ::logError
        )

    fun logError(ex: DataStoreException) = eventManager.logException(ex, mapOf("key" to ex.key, "value" to ex.value))

    /**
     * Suspends, so callers need a coroutine; failures reach logError.
     */
    suspend fun setAppTutorialFirstTimeAlert(showFirstTimeAlert: Boolean) =
        dataStore.setPreference(appTutorialFirstTimeAlertKey, showFirstTimeAlert, ::logError)

    suspend fun setAppTutorialSectionWasViewed(wasViewed: Boolean, prefsKey: Preferences.Key<Boolean>) =
        dataStore.setPreference(prefsKey, wasViewed, ::logError)

    suspend fun setAppTutorialNewIndicatorValue(value: Boolean) =
        dataStore.setPreference(appTutorialNewIndicatorKey, value, ::logError)
}
