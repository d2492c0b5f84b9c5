package com.zalrolin.android.data.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.analytics.EventManager
import app.betting.setting.BetTypeSetting
import com.zalrolin.android.exceptions.DataStoreException
import com.zalrolin.android.utilities.CryptoUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The user's settings (remember me, biometrics, swipe, bet share, terms) and the
 * saved login details, kept across restarts.
 */
class UserSettings(context: Context, private val cryptoUtil: CryptoUtil, private val eventManager: EventManager) {
    private val dataStore: DataStore<Preferences> = getDataStore(context)

    fun observeRememberUsername(): Flow<Boolean?> = dataStore.observePreference(rememberUsername, null, ::logError)

    suspend fun setRememberUsername(remember: Boolean) = dataStore.setPreference(rememberUsername, remember, ::logError)

    fun observeRememberBiometrics(): Flow<Boolean?> = dataStore.observePreference(rememberBiometrics, null, ::logError)

    suspend fun setRememberBiometrics(remember: Boolean) = dataStore.setPreference(rememberBiometrics, remember, ::logError)

    fun observeRememberSwipeGesture(): Flow<Boolean?> = dataStore.observePreference(rememberSwipeGesture, null, ::logError)

    suspend fun setRememberSwipeGesture(remember: Boolean) = dataStore.setPreference(rememberSwipeGesture, remember, ::logError)

    fun observeMelvoTecCreate(): Flow<Boolean?> = dataStore.observePreference(rememberMelvoTecCreate, null, ::logError)

    suspend fun setMelvoTecCreate(enabled: Boolean) = dataStore.setPreference(rememberMelvoTecCreate, enabled, ::logError)

    /** The bet type (with modifier and amount) a new wager starts with; null until the user picks one. */
    fun observeDefaultBetType(): Flow<BetTypeSetting?> =
        dataStore.observePreference(defaultBetType, null, ::logError).map { BetTypeSetting.parseJson(it) }

    /** Saves the bet type (and amount) a new wager starts with; null forgets it. */
    suspend fun setBetType(setting: BetTypeSetting?) = dataStore.setPreference(defaultBetType, setting?.toJson(), ::logError)

    /** Whether the program shows past performances; null until the user has chosen. */
    fun showGalreNorFlow(): Flow<Boolean?> = dataStore.observePreference(showGalreNor, null, ::logError)

    fun termsAcceptedFlow(): Flow<Boolean?> = dataStore.observePreference(ssoTermsChecked, null, ::logError)

    suspend fun setTermsAccepted(accepted: Boolean) = dataStore.setPreference(ssoTermsChecked, accepted, ::logError)

    fun usernameFlow(): Flow<String?> = dataStore.observePreference(username, null, ::logError)

    suspend fun saveUsername(name: String) = dataStore.setPreference(username, name, ::logError)

    fun camIdFlow(): Flow<Long?> = dataStore.observePreference(camId, null, ::logError).map { it?.toLongOrNull() }

    suspend fun saveCamId(id: Long) = dataStore.setPreference(camId, id.toString(), ::logError)

    /** The device token that lets a remembered device skip the MFA prompt; it is kept encrypted with [cryptoUtil]. */
    fun jwtToken(): Flow<String?> = dataStore.observePreference(rememberMfaToken, null, ::logError).map { it?.let(cryptoUtil::decrypt) }

    suspend fun setUserToken(token: String) = dataStore.setPreference(rememberMfaToken, cryptoUtil.encrypt(token), ::logError)

    suspend fun clearJwtToken() = dataStore.setPreference(rememberMfaToken, null, ::logError)

    /**
     * Forgets the logged-in user's cam id; the user's own settings and saved username stay.
     */
    suspend fun clear() = dataStore.setPreference(camId, null, ::logError)

    private fun logError(ex: DataStoreException) = eventManager.logException(ex, mapOf("key" to ex.key, "value" to ex.value))
}
