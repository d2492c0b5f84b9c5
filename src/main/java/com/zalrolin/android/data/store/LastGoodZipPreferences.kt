/*
 * Declares the DataStore preferences key that stores the last good zip timestamp as a Long.
 */
package com.zalrolin.android.data.store

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

object LastGoodZipPreferences {
    val lastGoodZipTimestamp: Preferences.Key<Long> = longPreferencesKey("last_good_zip_timestamp")
}
