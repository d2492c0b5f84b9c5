/*
 * Gives every store class one Preferences DataStore and two helpers: one reads a key as a flow,
 * the other writes or removes a key. Both turn I/O failures into a DataStoreException that is
 * passed to a callback.
 */
package com.zalrolin.android.data.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.zalrolin.android.exceptions.DataStoreException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * The delegate keeps a single DataStore per process for this name; DataStore fails if two
 * instances are active on the same file.
 */
private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * The app's one preferences store; every store class reads and writes its keys here.
 */
fun getDataStore(context: Context): DataStore<Preferences> = context.applicationContext.settingsDataStore

/**
 * The stored value for [key], or [defaultValue] when it is missing or the read fails; a failed
 * read is passed to [onError].
 */
fun <T : R, R> DataStore<Preferences>.observePreference(
    key: Preferences.Key<T>,
    defaultValue: R,
    onError: (DataStoreException) -> Unit
): Flow<R> = data
    .catch { ex ->
        if (ex !is IOException) throw ex
        // Errors other than IOException are rethrown by the line above, so only I/O failures reach
        // onError with a null value.
        onError(DataStoreException(key.name, null, ex.message, ex))
        // Emitting empty preferences makes every key read as its default, and the flow then
        // completes, so observers get one default value instead of an error.
        emit(androidx.datastore.preferences.core.emptyPreferences())
    }
    .map { it[key] ?: defaultValue }

/**
 * Stores [value] under [key]; null removes the key. A failed write is passed to [onError].
 * The change is made on the IO dispatcher: DataStore runs it in the caller's context while it holds
 * the store's write lock, so a change left waiting on a main-thread caller would hold up every later write.
 */
suspend fun <T> DataStore<Preferences>.setPreference(
    key: Preferences.Key<T>,
    value: T?,
    onError: (DataStoreException) -> Unit
) {
    try {
        withContext(Dispatchers.IO) { edit { prefs -> if (value == null) prefs.remove(key) else prefs[key] = value } }
    } catch (ex: IOException) {
        // Only IOException is caught here; any other failure propagates to the caller.
        onError(DataStoreException(key.name, value, ex.message, ex))
    }
}
