/*
 * Wraps Firebase Remote Config. The instance is created on first use with a minimum fetch
 * interval, fetchAndActivate pulls and applies values, and the getters read whatever values are
 * active. Callers such as the end-of-life worker fetch before reading so the getters see fresh
 * data; getJson parses a string value with Gson.
 */
package com.zalrolin.android.utilities.firebase

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.minutes

class FirebaseConfig {

    private val remoteConfig by lazy { createRemoteConfig() }

    suspend fun fetchAndActivate() {
        remoteConfig
            .fetchAndActivate()
            .await()
    }

    fun getBoolean(key: String): Boolean? = remoteConfig.getBoolean(key)

    fun getString(key: String): String? = remoteConfig.getString(key)

    fun getLong(key: String): Long? = remoteConfig.getLong(key)

    /**
     * Parses on Dispatchers.Default; the type token keeps generic type information, such as
     * List<String>, that a plain class argument would lose.
     */
    suspend fun <T> getJson(key: String, typeToken: TypeToken<T>): T = withContext(Dispatchers.Default) {
        val json = getString(key)
        GsonBuilder().create().fromJson<T>(json, typeToken.type)
    }

    companion object {
        private fun createRemoteConfig() : FirebaseRemoteConfig {
            // 15 minutes is 900 seconds; fetches inside that window are served from the cached
            // values.
            val expirationSeconds: Long = 15.minutes.inWholeSeconds
            val configSettings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = expirationSeconds
            }

            return Firebase.remoteConfig.apply {
                // The settings are applied asynchronously, and this call does not wait for them to
                // finish.
                setConfigSettingsAsync(configSettings)
            }
        }
    }
}
