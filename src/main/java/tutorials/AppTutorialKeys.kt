/*
 * Two boolean DataStore keys. Their string names are what gets stored, so renaming one orphans the
 * values already saved.
 */
package tutorials

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

val appTutorialFirstTimeAlertKey: Preferences.Key<Boolean> = booleanPreferencesKey("app_tutorial_first_time_alert")

val appTutorialNewIndicatorKey: Preferences.Key<Boolean> = booleanPreferencesKey("app_tutorial_new_indicator")
