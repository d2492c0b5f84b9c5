package com.zalrolin.android.data.store

import android.content.Context

/**
 * Keeps the session token of the signed-in user between launches.
 */
class DataStore(context: Context) {
    private val preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun getToken(): String? = preferences.getString(KEY_TOKEN, null)

    fun saveToken(token: String) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
    }

    private companion object {
        const val KEY_TOKEN = "jwt"
    }
}
