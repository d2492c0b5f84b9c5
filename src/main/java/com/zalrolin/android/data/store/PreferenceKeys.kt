/*
 * Defines the DataStore preference keys for username, password, MFA token, gesture, biometric and
 * display settings, plus keys for update prompts, end of life and race dates. Top-level keys are
 * imported by their own names, while the rest are reached through PreferenceKeys. A key only names
 * an entry and holds no value, so readers and writers must use the same key and type to see each
 * other's data.
 */
package com.zalrolin.android.data.store

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

val rememberUsername: Preferences.Key<Boolean> = booleanPreferencesKey("remember_username")

val rememberBiometrics: Preferences.Key<Boolean> = booleanPreferencesKey("remember_biometrics")

val rememberSwipeGesture: Preferences.Key<Boolean> = booleanPreferencesKey("remember_swipe_gesture")

/**
 * The stored name differs from the property name, so renaming the property keeps existing data but
 * changing the string orphans it.
 */
val rememberMelvoTecCreate: Preferences.Key<Boolean> = booleanPreferencesKey("remember_bet_share_create")

val showGalreNor: Preferences.Key<Boolean> = booleanPreferencesKey("show_galrenor")

val username: Preferences.Key<String> = stringPreferencesKey("username")

val defaultBetType: Preferences.Key<String> = stringPreferencesKey("default_bet_type")

val camId: Preferences.Key<String> = stringPreferencesKey("cam_id")

val password: Preferences.Key<String> = stringPreferencesKey("password")

val ssoTermsChecked: Preferences.Key<Boolean> = booleanPreferencesKey("sso_terms_checked")

val rememberMfaToken: Preferences.Key<String> = stringPreferencesKey("remember_mfa_token")

/**
 * Keys of the app-wide settings that DataStoreManager and the feature stores keep.
 */
object PreferenceKeys {
    // Each call builds a fresh key object, but keys with the same name and type compare equal, so
    // every call addresses the same entry.
    fun lastUpdatePromptVersionKey(): Preferences.Key<Int> = intPreferencesKey("last_update_prompt_version")

    fun lastUpdatePromptDateKey(): Preferences.Key<Long> = longPreferencesKey("last_update_prompt_date")

    fun lastAppVersionUsedKey(): Preferences.Key<Int> = intPreferencesKey("last_app_version_used")

    fun hasEndOfLifeKey(): Preferences.Key<Boolean> = booleanPreferencesKey("has_end_of_life")

    fun pushNotificationPromptDisplayedKey(): Preferences.Key<Boolean> = booleanPreferencesKey("push_notification_prompt_displayed")

    val endOfLifeWarningDate: Preferences.Key<Long> = longPreferencesKey("end_of_life_warning_date")

    /** The race date of the newest race of the user's favourite runners, jockeys and trainers. */
    val mostRecentRunnerAlertDate: Preferences.Key<String> = stringPreferencesKey("most_recent_runner_alert_date")

    // Stored under jockey_race_date, so changing that string loses previously saved values.
    val jockeySearchKey: Preferences.Key<String> = stringPreferencesKey("jockey_race_date")

    val trainerSearchKey: Preferences.Key<String> = stringPreferencesKey("trainer_race_date")
}
