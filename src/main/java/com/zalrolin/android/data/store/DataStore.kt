/*
 * Persists the session JWT in private SharedPreferences and mirrors it in a LiveData that starts
 * from the stored value.
 */
package com.zalrolin.android.data.store

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Holds the session's JWT token, kept across restarts; [tokenLiveData] follows every change.
 */
class DataStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("session", Context.MODE_PRIVATE)
    private val token = MutableLiveData(prefs.getString(TOKEN_KEY, null))

    fun tokenLiveData(): LiveData<String?> = token

    fun getToken(): String? = prefs.getString(TOKEN_KEY, null)

    fun saveToken(value: String?) {
        prefs.edit().putString(TOKEN_KEY, value).apply()
        // postValue reaches observers later on the main thread, so tokenLiveData can briefly lag,
        // while getToken already returns the new value.
        token.postValue(value)
    }

    fun clear() {
        prefs.edit().remove(TOKEN_KEY).apply()
        token.postValue(null)
    }

    companion object {
        private const val TOKEN_KEY = "jwt_token"

        fun newInstance(context: Context) = DataStore(context)
    }
}
