/*
 * Persists the server-allowed number of account history days in private SharedPreferences.
 */
package com.zalrolin.android.data.store

import android.content.Context

/**
 * Keeps how many days of account history the server lets the app fetch.
 */
class AccountHistoryStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("account_history", Context.MODE_PRIVATE)

    /**
     * Reads 0 until a value is stored; apply() writes to disk asynchronously, but the next read
     * sees the new value at once.
     */
    var daysToFetch: Int
        get() = prefs.getInt(DAYS_TO_FETCH_KEY, 0)
        set(value) = prefs.edit().putInt(DAYS_TO_FETCH_KEY, value).apply()

    private companion object {
        const val DAYS_TO_FETCH_KEY = "days_to_fetch"
    }
}
