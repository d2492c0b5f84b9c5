/*
 * Persists the track sort order in private SharedPreferences, by enum name, and mirrors it in a
 * LiveData that starts from the stored value.
 */
package com.zalrolin.android.data.store

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Keeps the track list's sort order across restarts.
 */
class SessionStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("session_settings", Context.MODE_PRIVATE)
    private val sortOrder = MutableLiveData(currentSortOrder())

    fun sortOrderLiveData(): LiveData<TrackSortOrder> = sortOrder

    fun currentSortOrder(): TrackSortOrder =
        prefs.getString(SORT_ORDER_KEY, null)?.let { TrackSortOrder.valueOf(it) } ?: TrackSortOrder.BY_MTP

    /** Switches between sorting by minutes to post and by name. */
    fun toggleSortOrder() {
        // This reads preferences rather than the LiveData, because apply() updates the in-memory
        // value at once while postValue arrives later, so two quick toggles still alternate.
        val next = if (currentSortOrder() == TrackSortOrder.BY_MTP) TrackSortOrder.BY_NAME else TrackSortOrder.BY_MTP
        prefs.edit().putString(SORT_ORDER_KEY, next.name).apply()
        sortOrder.postValue(next)
    }

    private companion object {
        const val SORT_ORDER_KEY = "track_sort_order"
    }
}
